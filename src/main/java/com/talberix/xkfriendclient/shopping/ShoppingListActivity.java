/*
 * Product-list screen that searches, sorts, filters and pages products loaded from the
 * shopping-list HTTP endpoint into a pull-to-refresh grid. Search text, the sort string, the
 * mail/score flags and the brand id list all live in fields, and every change resets to page 1,
 * sets the inherited static lodingType to 1 and calls GetShoppingListData. The response callback
 * replaces the adapter's data when lodingType was 1, or appends to it when it was 2, and then
 * advances mPageNum. Search history is kept in shared preferences as one comma-terminated string.
 * initHistoriesData turns that string into a tag list, and saveHistories writes to it. Filter
 * choices arrive as a JSON EventBus event, which is applied in onEventBus.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.smtt.sdk.WebView;
import com.talberix.R;
import com.talberix.datastructure.ShoppingListInfo;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.GetShoppingListDataJsonNew;
import com.talberix.http.response.SelectItemResponse;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;
import com.talberix.xkfriendclient.adapter.ShoppingListAdapter;
import com.talberix.xkfriendclient.eventbus.SelectShoppingEventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, OnSkillItemClickListener {
    private static final String TAG = "ShoppingListActivity";
    private PullToRefreshGridView gridviewList;
    private ShoppingListAdapter shoppingListAdapter;
    private Spinner spinner;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backs the history tag list; onItemClick indexes it by position, so it must hold the same
     * items the adapter was given.
     */
    private List<SkillData> mHistoryDataList =  new ArrayList<>();
    private String isPinkage = "N";
    private String isIntegral = "N";
    /**
     * Sort clause sent with each request; it is null until a sort control is chosen, and "nowPrice
     * asc", "nowPrice desc", "orderCount desc" and "start desc" are set by the controls.
     */
    private String isSort = null;
    /**
     * Price-sort toggle state read by the ly_priceNew click. 0 means the next tap sorts ascending,
     * and 1 means it sorts descending. Choosing sales or new resets it to 0.
     */
    private int clickBumber = 0;
    private String DeptLowId = null;
    /**
     * Replaced in onCreate by the intent extra, or by "9" when that extra is missing or empty. It
     * only matters in GetShoppingListData, which compares it with "0".
     */
    private String parentId = "8";
    /**
     * Next page to request. Every reload sets it to 1, and each successful response moves it one
     * past the page just shown.
     */
    private int mPageNum = 1;
    private String productBrandIdStr;  //筛选品牌的id，用英文逗号隔开
    private List<String> typeList = new ArrayList<>();
    private TextView saleNumber, new_priority;//销量、新品
    private boolean isSaleNumber = false,isNew_priority = false;
    private String isMail = "N";
    private String isScore = "N";
    /**
     * Raw JSON of the most recent filter event, kept as received.
     */
    private String sendData;
    private TextView selectItem;
    private PopupWindow popupWindow;
    private LinearLayout priceNew;
    private LinearLayout frontView;

    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.tv_price_nameNew)
    TextView tvPriceNameNew;
    @Bind(R.id.tv_price_picNew)
    ImageView tvPricePicNew;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.iv_clear)
    ImageButton ivClear;
    @Bind(R.id.lv_histories)
    SkillListView lvHistories;
    @Bind(R.id.iv_middle)
    LinearLayout ivMiddle;
    @Bind(R.id.ly_show_result)
    LinearLayout lyShowResult;
    @Bind(R.id.search_view)
    RelativeLayout searchView;
    @Bind(R.id.tv_all_number)
    TextView tvAllNumber;
    @Bind(R.id.tv_histories)
    TextView tvHistories;
    @Bind(R.id.iv_histories)
    ImageView ivHistories;
    @Bind(R.id.ry_show_histories)
    RelativeLayout ryShowHistories;
    @Bind(R.id.ly_empty_view)
    LinearLayout lyEmptyView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_list;
    }
    /**
    * 获取商品列表数据
    * */
    private void GetShoppingListData(long lastProductId){
        // Builds the request from the current fields with a page size of 8. When parentId is "0",
        // DeptLowId goes in the fifth argument with null in the fourth; otherwise it goes in the
        // fourth with null in the fifth. The search text is read at call time.
        GetShoppingListDataJsonNew gsldjsonNew;
        if (parentId.equals("0")) {
            gsldjsonNew = new GetShoppingListDataJsonNew(isMail, isScore, isSort, null, DeptLowId,
                    etSearchContent.getText().toString(), mPageNum, 8,
                    productBrandIdStr);
        }else {
            gsldjsonNew = new GetShoppingListDataJsonNew(isMail, isScore, isSort, DeptLowId, null,
                    etSearchContent.getText().toString(), mPageNum, 8,
                    productBrandIdStr);
        }

        Log.d(TAG, "GetShoppingListData: "+"ismail: "+isMail+",isscore: "+isScore+",issort: "+isSort+",二类: "+DeptLowId+"，搜索内容: "+etSearchContent.getText().toString()+"mpagenum: "+mPageNum+",product: "+productBrandIdStr);
        final int lodingType = BaseActivity.lodingType;
        HttpRequestHelper.startRequest(gsldjsonNew, URLManger.getShoppingListData(), new IHttpInvokeListener() {
            @Override
            public void startHttpRequest(BaseHttpRequest httpRequest, String msg) {

            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest httpRequest) {
                // Ends the pull-to-refresh animation even when the request is cancelled, so the
                // grid does not stay in a loading state.
                gridviewList.onRefreshComplete();
            }

            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest httpRequest, ByteArrayOutputStream responeStream) {//成功
                loadingDismiss();
                gridviewList.onRefreshComplete();
                // An empty body is ignored: the list and the view visibility stay as they were,
                // and only the loader and refresh animation have been stopped.
                if (!TextUtils.isEmpty(responeStream.toString())) {
                    ShoppingListInfo shoppingListInfo = new Gson().fromJson(responeStream.toString(),ShoppingListInfo.class);
                    if (shoppingListInfo.getMessage().getResultCode()==200){
                        // Shows the server's total product count with the number styled red
                        // through HTML, independent of how many items have been loaded so far.
                        tvAllNumber.setText(Html.fromHtml("共有<font color=\"#e13c3c\">" + shoppingListInfo.getMessage()
                                .getData().getApageInfo().getTotal() + "</font><font color=\"#999999\">件商品</font>"));
                        // lodingType is a static field on BaseActivity, so its value when this
                        // request was sent decides here whether the list is replaced (1) or
                        // appended to (2).
                        if (lodingType == 1) {//刷新
                            mPageNum = 1;
                            shoppingListAdapter.clear();
                        }
                        // After a refresh this turns 1 into 2, so the next pull-up asks for page
                        // 2. Each append moves it on again, for example from 2 to 3.
                        mPageNum++;
                        shoppingListAdapter.appendToList(shoppingListInfo.getMessage().getData().getProductList());
                        shoppingListAdapter.notifyDataSetChanged();
                        // mPageNum is at least 2 after the increment, so this toast appears
                        // whenever the returned page is empty.
                        if (mPageNum > 1 && shoppingListInfo.getMessage().getData().getProductList().size() == 0  ) {
                            ToastManger.showLongToastOfDefault(ShoppingListActivity.this,"没有更多数据");
                        }

                        // An empty adapter shows the empty view and hides the grid and the count.
                        // mPageNum goes back to 1, so the next load starts over.
                        if (shoppingListAdapter.getCount() == 0) {
                            mPageNum = 1;
                            lyEmptyView.setVisibility(View.VISIBLE);
                            gridviewList.setVisibility(View.GONE);
                            tvAllNumber.setVisibility(View.GONE);
                        } else {
                            lyShowResult.setVisibility(View.VISIBLE);
                            gridviewList.setVisibility(View.VISIBLE);
                            tvAllNumber.setVisibility(View.VISIBLE);
                            ryShowHistories.setVisibility(View.GONE);
                            lyEmptyView.setVisibility(View.GONE);
                        }
                    }else {
                        // A non-200 result code leaves the list untouched and only shows the
                        // server's message.
                        ToastManger.showLongToastOfDefault(ShoppingListActivity.this, shoppingListInfo.getMessage().getResultMessage());
                    }
                }
            }

             @Override
            public void requestError(BaseHttpRequest httpRequest, String errDesc) {
                loadingDismiss();
                gridviewList.onRefreshComplete();
                ToastManger.showLongToastOfDefault(ShoppingListActivity.this, errDesc);
            }
        });
    }
     private void initHistoriesData() {
        // A new adapter is made and attached on each call. The items parsed from preferences are
        // appended to mHistoryDataList, so callers clear that list first to avoid duplicates.
        CommonSkillListAdapter commonSkillListAdapter = new CommonSkillListAdapter(this, 123456789L);
        lvHistories.setDividerHeight(Util.dip2px(this, 10));
        lvHistories.setDividerWidth(Util.dip2px(this, 10));
        lvHistories.setMargin(Util.dip2px(this, 50));
        lvHistories.setAdapter(commonSkillListAdapter);
        lvHistories.setOnItemClickListener(this);

    String str =  InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
    if (!TextUtils.isEmpty(str)){
        // Stored history looks like "a,b,", and splitting on commas drops the trailing empty
        // piece, giving ["a","b"]; an empty or missing string adds nothing.
        String[] strs = str.split(",");
        for (int i = 0; i < strs.length; i++) {
            SkillData data = new SkillData();
            data.mName = strs[i];
            mHistoryDataList.add(data);
        }
        if (mHistoryDataList != null && mHistoryDataList.size() > 0){
            commonSkillListAdapter.setData(mHistoryDataList);
            commonSkillListAdapter.notifyDataSetChanged();
        }

    }
    }
    @Override
    public void onItemClick(SkillListView parent, View view, int position) {
        // Puts the tapped history term into the search box and moves the cursor to its end, then
        // runs a fresh page-1 search for it with a loading dialog.
        etSearchContent.setText( mHistoryDataList.get(position).mName );
        etSearchContent.setSelection(etSearchContent.getText().toString().length());
        ryShowHistories.setVisibility(View.GONE);
        lyShowResult.setVisibility(View.VISIBLE);
        lodingType = 1;
        mPageNum = 1;
        GetShoppingListData(0);
        onCreateDialog(null,2);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_histories:
                // Clearing history empties both the stored string and the in-memory list before
                // rebuilding, so the tag view ends up empty.
                InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory("");
                mHistoryDataList.clear();
                initHistoriesData();
                break;
            case R.id.ly_priceNew:
                // With clickBumber 0, the price sort becomes ascending with the up icon and the
                // next tap is set to 1. With 1 it becomes descending with the down icon and goes
                // back to 0. In each case the sales and new labels turn grey and their flags
                // clear.
                switch (clickBumber) {
                    case 0:
                        Log.d(TAG, "onClick: 点击0");
                        tvPriceNameNew.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_top);
                        new_priority.setTextColor(getResources().getColor(R.color.text_999999));
                        saleNumber.setTextColor(getResources().getColor(R.color.text_999999));
                        clickBumber = 1;
                        isSort = "nowPrice asc";
                        isSaleNumber = false;
                        isNew_priority = false;
                        break;
                    case 1:
                        Log.d(TAG, "onClick: 点击1");
                        tvPriceNameNew.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_bottom);
                        clickBumber = 0;
                        new_priority.setTextColor(getResources().getColor(R.color.text_999999));
                        saleNumber.setTextColor(getResources().getColor(R.color.text_999999));
                        isSort = "nowPrice desc";
                        isSaleNumber = false;
                        isNew_priority = false;
                        break;
                    case 2:
                        Log.d(TAG, "onClick: 点击2");
                        tvPriceNameNew.setTextColor(Color.parseColor("#999999"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                        clickBumber = 0;
                        new_priority.setTextColor(getResources().getColor(R.color.text_999999));
                        saleNumber.setTextColor(getResources().getColor(R.color.text_999999));
                        isSort ="";
                        isSaleNumber = false;
                        isNew_priority = false;
                        break;
                }

                // Every price tap reloads from page 1 with the new sort, showing a loading dialog.
                onCreateDialog(null, 2);
                lodingType = 1;
                mPageNum = 1;
                GetShoppingListData(0);

                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything below reads them, and registering on EventBus here
        // pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        gridviewList = (PullToRefreshGridView) findViewById(R.id.gridview_list);
        DeptLowId = getIntent().getStringExtra("DeptLowId");
        parentId = getIntent().getStringExtra("parentId");
        if (parentId == null || parentId.isEmpty()) {
            parentId = "9";
        }
        // Without a DeptLowId the screen opens on search history. With one, it shows results and
        // starts a page-1 load right away.
        if (TextUtils.isEmpty(DeptLowId)){
            ryShowHistories.setVisibility(View.VISIBLE);
            lyShowResult.setVisibility(View.GONE);
        }else{
            ryShowHistories.setVisibility(View.GONE);
            lyShowResult.setVisibility(View.VISIBLE);
            lodingType = 1;
            mPageNum = 1;
            GetShoppingListData(0);
        }
        closeSoftInput(etSearchContent);
        initHistories();
        initFilterData();
        initNewView();
        ivHistories.setOnClickListener(this);
        shoppingListAdapter = new ShoppingListAdapter(this);
        // Tapping a product opens ShoppingInfoActivity with that item's productId, looked up by
        // the adapter position passed as the first argument.
        shoppingListAdapter.listener = new ShoppingListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int parent, int position) {
                startActivity(new Intent(ShoppingListActivity.this, ShoppingInfoActivity.class)
                        .putExtra("productId", shoppingListAdapter.getItem(parent).getProductId()));
            }
        };
        gridviewList.setAdapter(shoppingListAdapter);
        // This activity receives both pull directions: pull-down reloads page 1, and pull-up
        // appends the next page.
        gridviewList.setOnRefreshListener(this);
    }
    private void initNewView() {
        saleNumber = (TextView) findViewById(R.id.ck_SalesNumber);//销量
        new_priority = (TextView) findViewById(R.id.ck_New_priority);//新品
        selectItem = (TextView) findViewById(R.id.tv_select_shoppinglist);
        frontView = (LinearLayout)findViewById(R.id.front_shopping_list);
        priceNew = (LinearLayout) findViewById(R.id.ly_priceNew);
        priceNew.setOnClickListener(this);
        saleNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard makes a second tap on an already active sales sort do nothing. The
                // first tap highlights sales, resets the price and new controls and reloads page 1
                // sorted by order count descending.
                if (!isSaleNumber){
                    saleNumber.setTextColor(Color.RED);
                    new_priority.setTextColor(getResources().getColor(R.color.text_999999));
                    tvPriceNameNew.setTextColor(Color.parseColor("#999999"));
                    tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                    isSort = "orderCount desc";
                    isSaleNumber = true;
                    isNew_priority = false;
                    clickBumber = 0;
                    lodingType = 1;
                    mPageNum = 1;
                    GetShoppingListData(0);
                }

            }
        });
        // Simulating a tap right after the listener is set makes sales-count descending the
        // starting sort and issues the first list request.
        saleNumber.performClick();
        new_priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the sales control, but it sorts by "start desc" and is ignored
                // while already active.
                if (!isNew_priority){
                    new_priority.setTextColor(Color.RED);
                    saleNumber.setTextColor(getResources().getColor(R.color.text_999999));
                    tvPriceNameNew.setTextColor(getResources().getColor(R.color.text_999999));
                    tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                    isSort = "start desc";
                    isSaleNumber = false;
                    isNew_priority = true;
                    clickBumber = 0;
                    lodingType = 1;
                    mPageNum = 1;
                    GetShoppingListData(0);
                }

            }
        });
    }

    /**
     * 筛选弹窗，内嵌网页
     */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.select_webview, null);
        WebView webView = (WebView) view.findViewById(R.id.webview_select);
        webView.loadUrl("http://203.0.113.10:8082/appui/product/filter");
        // The popup is 400 pixels wide and full height. It is focusable and dismissable by
        // touching outside, and appears under selectItem shifted 20 to the right and 170 up.
        PopupWindow window = new PopupWindow(view, 400, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.update();
        window.showAsDropDown(selectItem, 20, -170);
    }

    /**
     * Runs on the main thread because it updates selectItem's color and starts a request that
     * touches views in its callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SelectShoppingEventBus eventBus){
        String hasEventBus = eventBus.getData();
        Log.d(TAG, "onEventBus: "+hasEventBus);
        sendData = hasEventBus;
        // The filter JSON supplies mail and score flags plus a brand list. The flags replace
        // isMail and isScore directly.
        SelectItemResponse selectItemResponse = new Gson().fromJson(hasEventBus,SelectItemResponse.class);
        isMail = selectItemResponse.mail;
        isScore = selectItemResponse.score;
        //拼接品牌
        StringBuffer sb = new StringBuffer();
        // Joins brand ids with commas and no trailing comma, for example ["3","7"] becomes "3,7".
        // An empty list gives "", which clears the brand filter.
        if (selectItemResponse.brand.size()>0){
            for (int i = 0; i < selectItemResponse.brand.size(); i++) {
                if (i!= selectItemResponse.brand.size()-1){
                    sb.append(selectItemResponse.brand.get(i)+",");
                }else {
                    sb.append(selectItemResponse.brand.get(i));
                }
            }
        }
        productBrandIdStr = sb.toString();
        Log.d(TAG, "onEventBus: " + productBrandIdStr+"邮件"+isMail+"积分"+isScore);
        // The filter label turns red when any filter is active (mail or score not "N", or at least
        // one brand), and black when none is.
        if (TextUtils.equals(isMail, "N") && TextUtils.equals(isScore, "N") && selectItemResponse.brand.size() == 0) {
            selectItem.setTextColor(Color.BLACK);

        } else {
            selectItem.setTextColor(Color.RED);
        }
        // A new filter always replaces the list from page 1.
        BaseActivity.lodingType = 1;
        mPageNum = 1;

        GetShoppingListData(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void initFilterData() {
    }
    /**
     * 搜索历史记录
     */
    public void initHistories() {
        initHistoriesData();
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the search box returns to the history view and hides results and the
                // empty view. History is reloaded from preferences, so searches saved since the
                // last load appear.
                if (etSearchContent.getText().toString().length() == 0) {
                    ryShowHistories.setVisibility(View.VISIBLE);
                    lyShowResult.setVisibility(View.GONE);
                    lyEmptyView.setVisibility(View.GONE);
                    mHistoryDataList.clear();
                    initHistoriesData();
                }
            }
        });
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and returning true consumes it.
                // Other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imeMgr = (InputMethodManager) etSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ryShowHistories.setVisibility(View.GONE);
                    lyShowResult.setVisibility(View.VISIBLE);
                    onCreateDialog(null, 2);
                    lodingType = 1;
                    mPageNum = 1;
                    GetShoppingListData(0);
                    // Runs after the request is started; the request has already read the search
                    // text, so saving does not affect it.
                    saveHistories();
                    return true;
                }
                return false;
            }
        });
    }
    private void saveHistories(){
        String content = etSearchContent.getText().toString();
        // A term containing a comma is not stored, because commas separate entries in the saved
        // string.
        if (content.contains(",")) {
            return;
        }
        String msg = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
        String mmsg = "";
        if (!TextUtils.isEmpty(msg)) {
            String[] strs = msg.split(",");
            for (int i = 0; i < strs.length; i++) {
                // A term already in history is not added again and keeps its old position.
                if (strs[i].equals(content)) {
                    return;
                }
            }
            int len = strs.length;
            // At 10 or more entries the oldest, first entry is dropped before the new one is
            // appended. Ten stored terms plus a new one leave ten, with the new term last.
            if (len >= 10) {
                String[] newArray = Arrays.copyOfRange(strs, 1, len);
                for (int i = 0; i < newArray.length; i++) {
                    mmsg += newArray[i] + ",";
                }
            } else {
                mmsg = msg;
            }
        }
        // Each entry ends with a comma, for example "a,b," plus "c" gives "a,b,c,". This matches
        // the split in initHistoriesData.
        mmsg += content + ",";
        InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory(mmsg);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        BaseActivity.lodingType = 1;
        mPageNum = 1;
        GetShoppingListData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // lodingType 2 makes a successful response append instead of replace. With an empty
        // adapter there is nothing to page from, so only the refresh animation is stopped.
        BaseActivity.lodingType = 2;
        if (shoppingListAdapter.getCount() == 0) {
            gridviewList.onRefreshComplete();
        } else {
            GetShoppingListData(shoppingListAdapter.getItem(shoppingListAdapter.getCount() - 1).getProductId());
        }
    }

}
