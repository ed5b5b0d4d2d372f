/*
 * Lets a user register a dwelling in a community. The picker row opens a community search screen,
 * and the chosen entry is kept and its name shown. The save action reads six address fields and
 * checks them, then posts them with the user's id and the chosen community id. Checks run in this
 * order: building, then room (both required and free of listed punctuation), then the community,
 * and the first failure shows a toast and stops. A loading dialog covers the request, and result
 * code 200 closes the screen. An inner adapter shows editable labelled rows whose text is stored
 * in two maps keyed by label.
 */
package com.talberix.xkfriendclient.community;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PlotListEntity;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.SelectPlotSearchActivity;
import com.talberix.xkfriendclient.community.httpjson.AddCommunityDataJson;
import com.talberix.xkfriendclient.community.model.AddCommunityEntity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommunityAddActivity extends BaseActivity {
    /**
     * Request code passed to the community picker and checked again in onActivityResult to
     * recognise its reply.
     */
    public static final int REQUEST_SELECT = 1011;
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.leftback_rightbtn_tv)
    TextView leftbackRightbtnTv;
    @Bind(R.id.leftback_rightbtn_iv)
    ImageView leftbackRightbtnIv;
    @Bind(R.id.leftback_title_tv)
    TextView leftbackTitleTv;
    @Bind(R.id.tv_choose_community)
    TextView tvChooseCommunity;
    @Bind(R.id.ly_choose_community)
    LinearLayout lyChooseCommunity;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Six fixed inputs, read in onClick in the order period, group, building, unit, floor, room,
     * which is also the order of the request's text arguments.
     */
    private EditText period, group, house, unit, floor, room;
    private RecyclerView recycle, recycleDialog;
    private CustomerAdapter customerAdapter;
    private RelativeLayout addInfo;
    private View view;
    private AlertDialog dialog1;
    private List<String> list = new ArrayList<>();
    private List<String> listtitle = new ArrayList<>();
    private List<String> listget = new ArrayList<>();
    private List<String> mdatalist = new ArrayList<>();
    private String s_period;
    private String s_group;
    private String s_house;
    private String s_unit;
    private String s_floor;
    private String s_room;
    private AlertDialog.Builder dialog;
    /**
     * Row label to typed text, written by each row's watcher; unlike mapData it is not cleared
     * when a row is deleted.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Community chosen in the picker; null until a selection returns, a state onClick reports as
     * no community chosen.
     */
    private PlotListEntity.PlotInfo mCityInfo;
    /**
     * Row label to typed text, used to refill a row's input when the adapter rebinds; deleting a
     * row removes its key.
     */
    Map<String, String> mapData = new HashMap<String, String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_community;
    }

    String[] strings = {"期", "组团", "楼栋", "单元", "楼层", "房间"};
    /**
     * Receives the short label of each deleted row, e.g. deleting the 楼层号 row adds 楼层.
     */
    List<String> dialogList = new ArrayList<>();
    private int select = -1;
    private int prePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // 必须要调用这句
        setHeaderTitle("添加小区");
        period = (EditText) findViewById(R.id.et_periods_number);
        group = (EditText) findViewById(R.id.et_group_community);
        house = (EditText) findViewById(R.id.et_houseunit_community);
        unit = (EditText) findViewById(R.id.et_unit_community);
        floor = (EditText) findViewById(R.id.et_floor_community);
        room = (EditText) findViewById(R.id.et_room_community);
        // Only the picker row is wired here; clicks are dispatched by view id in onClick.
        lyChooseCommunity.setOnClickListener(this);
    }

    /**
     * 提交添加小区的请求
     *
     * @param userid
     * @param houseid
     */
    private void requestUpdateUserInfo(long userid, long houseid, String a1, String a2, String a3, String a4, String a5,
                                       String a6) {
        // a1 to a6 carry period, group, building, unit, floor and room in that order, as this log
        // line labels them; optional fields left blank arrive as empty strings.
        Log.d("TAGssx", "requestUpdateUserInfo: perioid:" + a1 + ",group:" + a2 + ",house:" + a3 + ",unit:" + a4 + ",floor:"
                + a5 + ",room:" + a6);
        // Shows the loading dialog that completeRequest dismisses once a response arrives.
        onCreateDialog();
        HttpRequestHelper.startRequest(new AddCommunityDataJson(
                        userid, houseid, a1, a2, a3, a4, a5, a6, App.getUserLoginInfo().mLoginName),
                URLManger.addVillagePropertyCooperation(), new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest, String loadingLabel) {

                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest param) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream responseData) {
                        lodingDialog.dismiss();
                        // An empty body is reported as such and parsing is skipped.
                        if (TextUtils.isEmpty(responseData.toString())) {
                            ToastManger.showLongToastOfDefault(CommunityAddActivity.this, "服务器返回数据为空");

                        } else {
                            MusicLog.printLog("tester", responseData.toString());
                            AddCommunityEntity myCommunityListEntity = new Gson().fromJson(
                                    responseData.toString(), AddCommunityEntity.class);

                            // Only result code 200 counts as success: it shows a toast and closes
                            // this screen.
                            if (myCommunityListEntity.message.resultCode == 200) {
                                ToastManger.showLongToastOfDefault(CommunityAddActivity.this, "添加成功");

                                CommunityAddActivity.this.finish();
                            } else {
                                // Any other code shows the server's resultMessage and leaves the
                                // screen open so the input can be changed and saved again.
                                ToastManger.showLongToastOfDefault(CommunityAddActivity.this, myCommunityListEntity.message.resultMessage);
                            }
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest, String errorMsg) {
                        // Request failures only show the error text; the screen stays open.
                        ToastManger.showLongToastOfDefault(CommunityAddActivity.this, errorMsg);
                    }
                });
    }

    /**
     * Adapter over two parallel lists, row labels and input hints, read at the same position, so
     * the hint list must be at least as long as the label list. Watchers and the delete button
     * index the activity's listtitle by row position, so the adapter's labels must line up with
     * it.
     */
    class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.MyViewHolder> {
        private List<String> mInfos;
        private List<String> mHints;

        public CustomerAdapter(List<String> mDates, List<String> mHints) {
            this.mInfos = mDates;
            this.mHints = mHints;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CommunityAddActivity.this).inflate(
                    R.layout.item_customer, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Row count comes from the label list alone.
            return mInfos.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.c_name.setText(mInfos.get(position));
            holder.c_name_et.setHint(mHints.get(position));
            // A row's input is refilled only when mapData has entries, using the entry whose key
            // equals the row's label.
            if (mapData.size() > 0) {
                if (mInfos.get(position) == "期数" && mapData.containsKey("期数")) {
                    holder.c_name_et.setText(mapData.get("期数"));
                }
                if (mInfos.get(position) == "组团数" && mapData.containsKey("组团数")) {
                    holder.c_name_et.setText(mapData.get("组团数"));
                }
                if (mInfos.get(position) == "楼栋数" && mapData.containsKey("楼栋数")) {
                    holder.c_name_et.setText(mapData.get("楼栋数"));
                }
                if (mInfos.get(position) == "单元号" && mapData.containsKey("单元号")) {
                    holder.c_name_et.setText(mapData.get("单元号"));
                }
                if (mInfos.get(position) == "楼层号" && mapData.containsKey("楼层号")) {
                    holder.c_name_et.setText(mapData.get("楼层号"));
                }
                if (mInfos.get(position) == "房间号" && mapData.containsKey("房间号")) {
                    holder.c_name_et.setText(mapData.get("房间号"));
                }
            }
            // Attached after the refill above, so refilled text is not written back through this
            // new watcher; it finds its row through the tag set just below.
            holder.c_name_et.addTextChangedListener(new TextSwitcher(holder));
            // Holders are never recycled, so each holder's watcher and tag stay with one row
            // instead of being carried to another.
            holder.setIsRecyclable(false);
            // The row position stored as the tag is how TextSwitcher finds which label its text
            // belongs to.
            holder.c_name_et.setTag(position);
            holder.c_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; notifyDataSetChanged below rebinds
                    // every row, so later clicks see the shifted positions.
                    if (listtitle.get(position) == "期数") {
                        dialogList.add("期");
                        mapData.remove("期数");
                    }
                    if (listtitle.get(position) == "组团数") {
                        dialogList.add("组团");
                        mapData.remove("组团数");
                    }
                    if (listtitle.get(position) == "楼栋数") {
                        dialogList.add("楼栋");
                        mapData.remove("楼栋数");
                    }
                    if (listtitle.get(position) == "单元号") {
                        dialogList.add("单元");
                        mapData.remove("单元号");
                    }
                    if (listtitle.get(position) == "楼层号") {
                        dialogList.add("楼层");
                        mapData.remove("楼层号");
                    }
                    if (listtitle.get(position) == "房间号") {
                        dialogList.add("房间");
                        mapData.remove("房间号");
                    }
                    // Checked before removal: if all six rows were present, one is about to be
                    // freed, so the add control is shown again.
                    if (listtitle.size() == 6) {
                        addInfo.setVisibility(View.VISIBLE);
                    }
                    // listget and listtitle shrink together so positions stay aligned; e.g.
                    // deleting position 1 of [期数, 组团数, 楼栋数] leaves [期数, 楼栋数], and the old position
                    // 2 becomes 1.
                    listget.remove(position);
                    listtitle.remove(position);
                    customerAdapter.notifyDataSetChanged();
                }
            });

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView c_name;
            EditText c_name_et;
            ImageView c_delete;

            public MyViewHolder(View view) {
                super(view);
                c_name = (TextView) view.findViewById(R.id.title_add_community);
                c_name_et = (EditText) view.findViewById(R.id.et_room_community11);
                c_delete = (ImageView) view.findViewById(R.id.delete_add_commmunity);
            }
        }

        class TextSwitcher implements TextWatcher {

            private MyViewHolder mHolder;

            public TextSwitcher(MyViewHolder holder) {
                mHolder = holder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag gives the row position, whose label in listtitle becomes the key; each
                // edit overwrites the value, e.g. typing 1 then 2 leaves 12 under that label in
                // both maps.
                map.put(listtitle.get(Integer.parseInt(mHolder.c_name_et.getTag().toString())), s.toString());
                mapData.put(listtitle.get(Integer.parseInt(mHolder.c_name_et.getTag().toString())), s.toString());
            }
        }
    }

    /**
     * Returns true when str has none of the listed ASCII or full-width punctuation; e.g. 3A gives
     * true and 3#A gives false, so callers negate it to reject input.
     */
    public boolean isSpecialtext(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // find succeeds on the first match anywhere, so a single listed character is enough to
        // return false.
        return !m.find();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply to REQUEST_SELECT with result code 1 is taken as a choice; any other reply
        // leaves the previous choice and its label unchanged.
        if (requestCode == REQUEST_SELECT && resultCode == 1) {
            mCityInfo = (PlotListEntity.PlotInfo) data.getSerializableExtra("chooseData");
            tvChooseCommunity.setText(mCityInfo.vagName);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ly_choose_community:
                Bundle bundle = new Bundle();
                // Marks this caller in the picker's extras under select_city_from.
                bundle.putInt("select_city_from", 2);
                startActivityForResult(SelectPlotSearchActivity.class, REQUEST_SELECT,
                        bundle);
                break;

            case R.id.btn_save:
                // All six fields are trimmed, so whitespace-only input counts as empty in the
                // checks below.
                String period1 = period.getText().toString().trim();
                String group1 = group.getText().toString().trim();
                String house1 = house.getText().toString().trim();
                String unit1 = unit.getText().toString().trim();
                String floor1 = floor.getText().toString().trim();
                String room1 = room.getText().toString().trim();
                // Only building and room are required and checked for punctuation; period, group,
                // unit and floor may be empty or hold any characters.
                if (TextUtils.isEmpty(house1)) {
                    ToastManger.showLongToastOfDefault(this, "请输入您的楼栋号");
                    return;
                }
                if (!isSpecialtext(house1)) {
                    ToastManger.showLongToastOfDefault(this, "楼栋号不能包含特殊字符");
                    return;
                }
                if (TextUtils.isEmpty(room1)) {
                    ToastManger.showLongToastOfDefault(this, "请输入您的房间号");
                    return;
                }
                if (!isSpecialtext(room1)) {
                    ToastManger.showLongToastOfDefault(this, "房间号不能包含特殊字符");
                    return;
                }
                // With no community chosen, mCityInfo is null and reading vagId throws; the catch
                // keeps houseid at 0, which the next check reports as no selection.
                long houseid = 0;
                try {
                    houseid = mCityInfo.vagId;
                } catch (Exception e) {
                }
                if (houseid == 0) {
                    ToastManger.showLongToastOfDefault(this, "请选择您的小区");
                    return;
                }
                // Sends the current login's user id with the chosen community id and the six
                // trimmed fields.
                requestUpdateUserInfo(App.getUserLoginInfo().mUserID, houseid, period1, group1, house1, unit1,
                        floor1, room1);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
