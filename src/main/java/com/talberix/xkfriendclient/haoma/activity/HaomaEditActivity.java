/*
 * Lets the user edit an existing number entry. onCreate sets up the views and then getTypeData
 * loads the category list; only when that response succeeds does getData fill the spinner and
 * prefill the fields from the intent extras. Tapping rightIv runs checkData, which requires a name
 * and a phone before sendMessage posts HaomaEditRequestJson with the category id at the spinner's
 * position. A failure while loading categories closes the screen, a failed save keeps it open, and
 * a successful save returns RESULT_OK and finishes.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaEditRequestJson;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaMainRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaTypeData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 编辑帮助
 *
 */
public class HaomaEditActivity extends BaseTabItemActivity {

    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.rightIv)
    ImageView rightIv;

    private HaomaEditActivity mActivity;

    private EditText mName;
    private EditText mPhone;
    private EditText mDeclare;
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;
    private TextView mCreateName;
    /**
     * typeList and typeIdList are parallel lists filled together in addTypeData: spinner position
     * i shows typeList.get(i) and sends typeIdList.get(i).
     */
    private ArrayList<String> typeList;
    private ArrayList<Integer> typeIdList;

    /**
     * Taken from the "phoneId" extra (0 if absent) and sent in the edit request to identify the
     * entry.
     */
    private long phoneId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_haoma_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        initView();
        // Runs after initView because its callbacks fill mSpinner and the text fields.
        getTypeData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the rightIv tick triggers validation and saving; all other clicks are left to the
        // base class.
        if (v.getId() == R.id.rightIv) {
            checkData();
        }
    }

    private void initView() {
        titleTv.setText("编辑");
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setBackgroundResource(R.drawable.icon_xuanze);
        rightIv.setOnClickListener(mActivity);

        mName = (EditText) findViewById(R.id.haoma_edit_mName);
        mPhone = (EditText) findViewById(R.id.haoma_edit_mPhone);
        mDeclare = (EditText) findViewById(R.id.haoma_edit_mDeclare);
        mSpinner = (Spinner) findViewById(R.id.haoma_edit_mSpinner);
        mCreateName = (TextView) findViewById(R.id.haoma_edit_mCreateName);
    }

    // 获取类型的数据
    private void getTypeData() {
        onCreateDialog();

        // The category request carries the user's ID together with mBsznId and mAreaName from
        // App.mUsrInfo.
        HaomaMainRequestJson haomaMain = new HaomaMainRequestJson(
                App.mUsrInfo.mUserID,
                App.mUsrInfo.mBsznId, App.mUsrInfo.mAreaName);
        String haomaMianUrl = URLManger.getHaomaTypeUrl();
        HttpRequestHelper.startRequest(haomaMain,
                haomaMianUrl, new IHttpInvokeListener() {
                    @Override
                    public void cancelHttpRequest(BaseHttpRequest request) {
                        // Both a cancelled request and a request error close the screen, because
                        // editing cannot go on without the category list.
                        lodingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest request,
                                                ByteArrayOutputStream message) {
                        lodingDialog.dismiss();
                        CommonBase baseData = JSON.parseObject(
                                message.toString(), CommonBase.class);
                        if (baseData != null
                                && baseData.getMessage().getResultCode() == 200) {
                            // The envelope's data string is parsed a second time, as a JSON array
                            // of HaomaTypeData.
                            ArrayList<HaomaTypeData> datas = (ArrayList<HaomaTypeData>) JSON
                                    .parseArray(baseData.getMessage().getData(),
                                            HaomaTypeData.class);
                            getData(datas);
                        } else {
                            if (baseData != null) {
                                Toast.makeText(mActivity, baseData.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest request,
                                             final String message) {
                        lodingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void startHttpRequest(BaseHttpRequest request,
                                                 String message) {
                    }
                });
    }

    private void getData(ArrayList<HaomaTypeData> datas) {
        // Must run before the prefill below, because typeList is created here and used by indexOf.
        addTypeData(datas);

        // 获取传递的参数

        if (getIntent().getExtras() == null) {
            Toast.makeText(mActivity, "数据初始出错!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        phoneId = bundle.getLong("phoneId");
        String name = bundle.getString("name");
        String phone = bundle.getString("phone");
        String content = bundle.getString("content");
        String type = bundle.getString("type");
        String createName = bundle.getString("createName");

        mName.setText(name);
        // Moves the cursor to the end of the name, e.g. "Clinic" puts it at position 6.
        mName.setSelection(mName.getText().toString().length());
        mPhone.setText(phone);
        mDeclare.setText(content);
        mCreateName.setText(createName);
        // The category is matched by its display name from the "type" extra, not by its id.
        mSpinner.setSelection(typeList.indexOf(type));

    }

    // 填充标签数据
    private void addTypeData(ArrayList<HaomaTypeData> datas) {
        typeList = new ArrayList<String>();
        typeIdList = new ArrayList<Integer>();
        for (HaomaTypeData data : datas) {
            typeList.add(data.getClassName());
            // The class id arrives as a String and is parsed in base 10, e.g. "7" becomes 7; a
            // non-numeric id throws NumberFormatException.
            typeIdList.add(Integer.valueOf(data.getClassId(), 10));
        }

        mAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                typeList);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);

        // The adapter is attached before this check, so an empty list still gives the spinner an
        // adapter before the toast appears and the screen closes.
        if (typeList.size() == 0) {
            Toast.makeText(mActivity, "标签数据为空,不能新建号码!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // 检查数据
    private void checkData() {
        // Name is checked before phone and the description is optional. The test is for an exact
        // empty string, so text made only of spaces passes.
        if (mName.getText().toString().equals("")) {
            Toast.makeText(mActivity, "\"联系人\"还没有填写哦!",
                    Toast.LENGTH_SHORT).show();
        } else if (mPhone.getText().toString().equals("")) {
            Toast.makeText(mActivity, "\"联系电话\"还没有填写哦!",
                    Toast.LENGTH_SHORT).show();
        } else {
            sendMessage();
        }
    }

    private void sendMessage() {
        onCreateDialog();

        String haomaDetail = URLManger.getHaomaEditUrl();
        // The category id is looked up at the spinner's current position, e.g. position 2 sends
        // typeIdList.get(2).
        HttpRequestHelper.startRequest(new HaomaEditRequestJson(App.mUsrInfo.mUserID, phoneId, typeIdList.get(mSpinner
                .getSelectedItemPosition()), mName.getText().toString(), mPhone.getText().toString(), mDeclare.getText().toString()), haomaDetail, new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {

            }

            @Override
            public void requestError(BaseHttpRequest baseHttpRequest, String s) {
                // A request error only dismisses the dialog, so the user's edits stay in place for
                // another try.
                lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                lodingDialog.dismiss();
                CommonBase baseData = JSON.parseObject(byteArrayOutputStream.toString(), CommonBase.class);
                if (baseData != null && baseData.getMessage().getResultCode() == 200) {
                    Toast.makeText(mActivity, "修改号码详情成功!", Toast.LENGTH_SHORT)
                            .show();
                    // The intent is handed back through setResult with RESULT_OK, and only a
                    // caller that used startActivityForResult receives it.
                    Intent intent = new Intent(mActivity,
                            HaomaDetailMyActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (baseData != null) {
                    Toast.makeText(mActivity, baseData.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                lodingDialog.dismiss();
            }
        });
    }
}
