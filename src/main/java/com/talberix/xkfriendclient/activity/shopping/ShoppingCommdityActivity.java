/*
 * Shows a grid of products that can be searched, filtered and sorted, together with a panel of
 * past search terms. The search box, the free-shipping and points check boxes, the price, sales
 * and newest sort buttons, and filter events from EventBus all write to shared fields (isMail,
 * isScore, isSort, productBrandIdStr, mPageNum, lodingType). Each then calls GetShoppingListData,
 * which builds one request from those fields. Its callback replaces or extends the adapter's list
 * depending on lodingType and advances mPageNum. Pull-down reloads from the first page and pull-up
 * fetches the next one. Past searches live in one comma-separated preference string that
 * saveHistories writes and initHistoriesData reads back into mHistoryDataList.
 */
package com.talberix.xkfriendclient.activity.shopping;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.talberix.http.request.json.BaseRequestJson;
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
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.webview.SelectWebView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * @desc : 商品列表
 */
public class ShoppingCommdityActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, OnSkillItemClickListener {
    /**
     * Looked up with findViewById in onCreate, not bound by annotation, so it is only usable after
     * that point.
     */
    private PullToRefreshGridView gridviewList;
    private ShoppingListAdapter shoppingListAdapter;
    private static final String TAG = ShoppingCommdityActivity.class.getSimpleName();
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.ly_show_result)
    LinearLayout lyShowResult;
    /**
     * Entries shown in the history panel; onItemClick indexes into this list by position.
     */
    private List<SkillData> mHistoryDataList = new ArrayList<>();
    @Bind(R.id.lv_histories)
    SkillListView lvHistories;
    @Bind(R.id.iv_clear)
    ImageButton ivClear;
    @Bind(R.id.iv_middle)
    LinearLayout ivMiddle;
    @Bind(R.id.search_view)
    RelativeLayout searchView;
    @Bind(R.id.ck_pinkage)
    CheckBox ckPinkage;
    @Bind(R.id.ck_integral)
    CheckBox ckIntegral;
    @Bind(R.id.tv_price_name)
    TextView tvPriceName;
    @Bind(R.id.tv_price_pic)
    ImageView tvPricePic;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.tv_all_number)
    TextView tvAllNumber;
    /**
     * Search term from the launching intent; when present, the screen opens straight on the
     * results.
     */
    private String content;
    @Bind(R.id.ly_price)
    LinearLayout lyPrice;
    @Bind(R.id.tv_histories)
    TextView tvHistories;
    @Bind(R.id.iv_histories)
    ImageView ivHistories;
    @Bind(R.id.ry_show_histories)
    RelativeLayout ryShowHistories;
    /**
     * Comma-joined brand ids from the last filter event, for example "3,7"; null until a filter
     * event arrives.
     */
    private String productBrandIdStr;
    /**
     * Sort clause sent with each request, such as "nowPrice asc" or "orderCount desc". It is null
     * at start and becomes an empty string once a sort is switched off.
     */
    private String isSort = null;
    /**
     * Step in the price sort cycle: 0 is unsorted, 1 is ascending, 2 is descending.
     */
    private int clickBumber = 0;
    @Bind(R.id.ly_empty_view)
    LinearLayout lyEmptyView;
    /**
     * Category id from the intent. It narrows every request and is passed on as twoCateId when the
     * filter screen opens.
     */
    private String DeptLowId = null;
    @Bind(R.id.tv_price_nameNew)
    TextView tvPriceNameNew;
    @Bind(R.id.tv_price_picNew)
    ImageView tvPricePicNew;
    /**
     * Page number the next request asks for; after a successful load it is one past the page just
     * shown.
     */
    private int mPageNum = 1;
    private TextView selectItem;
    private LinearLayout priceNew;
    /**
     * Filter flags sent as "Y" or "N". The check boxes set them, and filter events overwrite them.
     */
    private String isMail = "N";
    private String isScore = "N";
    private LinearLayout frontView;
    /**
     * Raw JSON of the last filter event, passed back to the filter screen as showFilter.
     */
    private String sendData;
    private TextView saleNumber;
    /**
     * On/off state of the sales and newest sort toggles. At most one is true at a time, because
     * turning either on, or using the price sort, clears the other.
     */
    private boolean isSaleNumber;
    private TextView new_priority;
    private boolean isNew_priority;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration is needed for onEventBus to receive filter events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        gridviewList = (PullToRefreshGridView) findViewById(R.id.gridview_list);
        DeptLowId = getIntent().getStringExtra("DeptLowId");
        content = getIntent().getStringExtra("content");
        // With no term the history panel is shown; otherwise the term is placed in the box and the
        // first page is loaded.
        if (TextUtils.isEmpty(content)) {
            ryShowHistories.setVisibility(View.VISIBLE);
            lyShowResult.setVisibility(View.GONE);
        } else {
            ryShowHistories.setVisibility(View.GONE);
            lyShowResult.setVisibility(View.VISIBLE);
            lodingType = 1;
            mPageNum = 1;
            // The request reads its search text from this box, so the box must be filled before
            // GetShoppingListData runs.
            etSearchContent.setText(content);
            GetShoppingListData(0);
        }
        //隐藏键盘
        closeSoftInput(etSearchContent);
        initHistories();
        initFilterData();
        initNewView();
        ivHistories.setOnClickListener(this);
        shoppingListAdapter = new ShoppingListAdapter(this);
        // A tap on any product, whatever the type argument, opens that product's detail screen
        // with its id.
        shoppingListAdapter.listener = new ShoppingListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int position, int type) {
                Intent mIntent = new Intent(ShoppingCommdityActivity.this, ShoppingInfoActivity.class);
                mIntent.putExtra("productId", shoppingListAdapter.getItem(position).getProductId());
                startActivity(mIntent);
            }
        };
        gridviewList.setAdapter(shoppingListAdapter);
        gridviewList.setOnRefreshListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_priceNew:
                // Each tap moves the price sort one step: 0 to 1 sets "nowPrice asc", 1 to 2 sets
                // "nowPrice desc", and 2 back to 0 clears the sort. For example, three taps on a
                // fresh screen end unsorted. Every step also resets the sales and newest labels to
                // black.
                switch (clickBumber) {
                    case 0:
                        tvPriceNameNew.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_top);
                        new_priority.setTextColor(Color.BLACK);
                        saleNumber.setTextColor(Color.BLACK);
                        clickBumber = 1;
                        isSort = "nowPrice asc";
                        break;
                    case 1:
                        tvPriceNameNew.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_bottom);
                        clickBumber = 2;
                        new_priority.setTextColor(Color.BLACK);
                        saleNumber.setTextColor(Color.BLACK);
                        isSort = "nowPrice desc";
                        break;
                    case 2:
                        tvPriceNameNew.setTextColor(Color.parseColor("#999999"));
                        tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                        clickBumber = 0;
                        new_priority.setTextColor(Color.BLACK);
                        saleNumber.setTextColor(Color.BLACK);
                        isSort = "";
                        break;
                }
                // Price sorting replaces the other two sorts, so both toggles are cleared, and the
                // next tap on either one turns it on.
                isSaleNumber = false;
                isNew_priority = false;
                onCreateDialog(null, 2);
                // lodingType 1 with page 1 makes the callback clear the grid and start again from
                // the first page.
                lodingType = 1;
                mPageNum = 1;
                GetShoppingListData(0);
                break;
            case R.id.iv_histories:
                // The stored string and the in-memory list are cleared together. initHistoriesData
                // appends to mHistoryDataList, so without the clear() the old entries would come
                // back.
                InfoSharedPreferences.getSharedPreferences(this)
                        .setshoppingSearchHistory("");
                mHistoryDataList.clear();
                initHistoriesData();
                break;
            case R.id.tv_select_shoppinglist:
                // Opens the filter screen with the current category and the last filter JSON.
                Intent intent = new Intent(this, SelectWebView.class);
                intent.putExtra("oneCateId", "null");
                intent.putExtra("twoCateId", DeptLowId);
                intent.putExtra("showFilter", sendData);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //帅选商品列表的网络接口
    private void GetShoppingListData(final long productId) {

        // All filter, sort and paging state is read from fields when this runs, so callers set
        // those fields first. The page size is fixed at 6.
        BaseRequestJson baseRequest = new GetShoppingListDataJsonNew(isMail, isScore, isSort, DeptLowId, null, etSearchContent.getText().toString(),
                mPageNum, 6, productBrandIdStr);
        HttpRequestHelper.startRequest(baseRequest, URLManger.getShoppingListData(), new IHttpInvokeListener() {
            @SuppressLint("InflateParams")
            @Override
            public void completeRequest(BaseHttpRequest baseRequest,
                                        ByteArrayOutputStream response) {
                // The loading and refresh indicators are stopped first, so they end even when the
                // body is empty or the result code is not 200.
                loadingDismiss();
                gridviewList.onRefreshComplete();
                if (!TextUtils.isEmpty(response.toString())) {
                    Gson gson = new Gson();
                    ShoppingListInfo mStudentInfo = gson.fromJson(response.toString(), ShoppingListInfo.class);
                    // Only result code 200 updates the grid. Any other code shows the server's
                    // message and leaves the list and the page number unchanged.
                    if (mStudentInfo.getMessage().getResultCode() == 200) {
                        // The header shows the server's total count, not the number of items
                        // loaded so far.
                        tvAllNumber.setText(Html.fromHtml("共有<font color=\"#e13c3c\">" + mStudentInfo.getMessage().getData().getApageInfo().getTotal() + "</font>" + "<font color=\"#999999\">件商品</font>"));
                        // A fresh load (lodingType 1) empties the adapter and restarts at page 1;
                        // a next-page load (2) appends. Either way mPageNum then goes up by one: a
                        // fresh load leaves it at 2, and a pull-up that fetched page 2 leaves it
                        // at 3.
                        if (lodingType == 1) {
                            mPageNum = 1;
                            shoppingListAdapter.clear();
                        }
                        mPageNum++;
                        shoppingListAdapter.appendToList(mStudentInfo.getMessage().getData().getProductList());
                        shoppingListAdapter.notifyDataSetChanged();
                        // If the list is empty after the update, as when a fresh search finds
                        // nothing, the empty view is shown and the page is reset. Otherwise the
                        // result area is shown and the history panel hidden.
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

                    } else {
                        ToastManger.showLongToastOfDefault(ShoppingCommdityActivity.this, mStudentInfo.getMessage().getResultMessage());
                    }

                }
            }

            @Override
            public void startHttpRequest(BaseHttpRequest baseRequest, String msg) {

            }

            @Override
            public void requestError(BaseHttpRequest baseRequest, String msg) {
                // A failed request only stops the pull-to-refresh indicator; the list and page
                // number stay as they were.
                gridviewList.onRefreshComplete();
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest baseRequest) {

                loadingDismiss();
                gridviewList.onRefreshComplete();
            }
        });
    }

    private void initFilterData() {
        ckPinkage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton,
                                         boolean b) {
                // Each check box maps its state to "Y" or "N" and then reloads from page 1 with
                // the list cleared.
                isMail = b ? "Y" : "N";
                onCreateDialog(null, 2);
                lodingType = 1;
                mPageNum = 1;
                GetShoppingListData(0);

            }
        });
        ckIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                  @Override
                                                  public void onCheckedChanged(CompoundButton compoundButton,
                                                                               boolean b) {
                                                      isScore = b ? "Y" : "N";
                                                      onCreateDialog(null, 2);
                                                      lodingType = 1;
                                                      mPageNum = 1;
                                                      GetShoppingListData(0);

                                                  }
                                              }

        );
        lyPrice.setOnClickListener(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-down always starts over: page 1, with the list replaced.
        lodingType = 1;
        mPageNum = 1;
        GetShoppingListData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pull-up keeps mPageNum as the last success left it, so it asks for the next page. With
        // nothing loaded there is no page to continue, so it only ends the gesture.
        lodingType = 2;
        if (shoppingListAdapter.getCount() == 0) {
            gridviewList.onRefreshComplete();
        } else {
            GetShoppingListData(shoppingListAdapter.getItem(shoppingListAdapter.getCount() - 1).getProductId());
        }
    }

    private void initHistoriesData() {
        // A new adapter is built and filled from the stored string on every call. Entries are
        // appended to mHistoryDataList, so callers clear that list first.
        CommonSkillListAdapter adapter = new CommonSkillListAdapter(ShoppingCommdityActivity.this, 123456789);
        //设置列表的行间距
        lvHistories.setDividerHeight(Util.dip2px(this, 10));
        //设置列表item间的间隔
        lvHistories.setDividerWidth(Util.dip2px(this, 10));
        //设置列表item左右的边距
        lvHistories.setMargin(Util.dip2px(this, 50));
        lvHistories.setAdapter(adapter);
        lvHistories.setOnItemClickListener(this);
        String shoppingSearchHistory = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
        if (!TextUtils.isEmpty(shoppingSearchHistory)) {
            // Stored entries each end with a comma. String.split drops the trailing empty piece,
            // so "a,b," gives two entries.
            String[] split = shoppingSearchHistory.split(",");
            for (int i = 0; i < split.length; i++) {
                SkillData data = new SkillData();
                data.mName = split[i];
                mHistoryDataList.add(data);
            }
            if (mHistoryDataList != null && mHistoryDataList.size() > 0) {
                adapter.setData(mHistoryDataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(SkillListView parent, View view, int position) {
        // The position indexes mHistoryDataList, the same list given to the adapter, so the
        // clicked label and the search term match.
        etSearchContent.setText(mHistoryDataList.get(position).mName);
        // Puts the cursor after the inserted term.
        etSearchContent.setSelection(etSearchContent.getText().toString().length());
        ryShowHistories.setVisibility(View.GONE);
        lyShowResult.setVisibility(View.VISIBLE);
        lodingType = 1;
        mPageNum = 1;
        GetShoppingListData(0);
        onCreateDialog(null, 2);
    }

    public void initHistories() {
        initHistoriesData();
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //搜索框清空时显示历史记录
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
                // Only the keyboard's search action runs a search, and returning true consumes it.
                // Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    ryShowHistories.setVisibility(View.GONE);
                    lyShowResult.setVisibility(View.VISIBLE);
                    onCreateDialog(null, 2);
                    lodingType = 1;
                    mPageNum = 1;
                    GetShoppingListData(0);
                    // saveHistories reads the same box text the request just used, so the saved
                    // term matches the search.
                    saveHistories();
                    return true;
                }
                return false;
            }
        });
    }

    private void initNewView() {
        saleNumber = (TextView) findViewById(R.id.ck_SalesNumber);
        new_priority = (TextView) findViewById(R.id.ck_New_priority);
        selectItem = (TextView) findViewById(R.id.tv_select_shoppinglist);
        frontView = (LinearLayout) findViewById(R.id.front_shopping_list);
        priceNew = (LinearLayout) findViewById(R.id.ly_priceNew);
        priceNew.setOnClickListener(this);
        selectItem.setOnClickListener(this);
        saleNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the sales sort on sets "orderCount desc" and clears the newest toggle
                // and the price highlight; turning it off clears the sort. clickBumber goes to 0
                // either way, so a later price tap starts at ascending.
                isSaleNumber = !isSaleNumber;
                if (isSaleNumber) {
                    saleNumber.setTextColor(Color.RED);
                    isNew_priority = false;
                    new_priority.setTextColor(Color.BLACK);
                    tvPriceNameNew.setTextColor(Color.parseColor("#999999"));
                    tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                    isSort = "orderCount desc";
                } else {
                    saleNumber.setTextColor(Color.BLACK);
                    isSort = "";
                }
                clickBumber = 0;
                lodingType = 1;
                mPageNum = 1;
                GetShoppingListData(0);

            }
        });
        new_priority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the sales toggle, but with the sort clause "start desc".
                isNew_priority = !isNew_priority;
                if (isNew_priority) {
                    new_priority.setTextColor(Color.RED);
                    isSaleNumber = false;
                    saleNumber.setTextColor(Color.BLACK);
                    tvPriceNameNew.setTextColor(Color.BLACK);
                    tvPricePicNew.setImageResource(R.drawable.all_check_btn_nomarl);
                    isSort = "start desc";
                } else {
                    new_priority.setTextColor(Color.BLACK);
                    isSort = "";
                }
                clickBumber = 0;
                lodingType = 1;
                mPageNum = 1;
                GetShoppingListData(0);
            }
        });
    }

    private void initPopupWindow() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.select_webview, null);
        WebView webview = (WebView) layout.findViewById(R.id.webview_select);
        webview.loadUrl("http://192.168.2.112:8082/appui/product/filter");
        // The window is 400 pixels wide, and its height of -1 is MATCH_PARENT.
        PopupWindow popWindow = new PopupWindow(layout, 400, -1);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.update();    //刷新状态
        // Anchored below selectItem, shifted by 20 pixels horizontally and -170 pixels vertically.
        popWindow.showAsDropDown(selectItem,20, -170);
    }


    /***
     * 目的:  用来保存历史记录
     */
    private void saveHistories() {
        //先判断搜索记录里面是否有当前的记录
        String content = etSearchContent.getText().toString();
        // A term containing a comma would split into several entries in the comma-separated store,
        // so it is not saved.
        if (content.contains(",")) {
            return;
        }
        String shoppingSearchHistory = InfoSharedPreferences.getSharedPreferences(
                this).getshoppingSearchHistory();
        boolean empty = TextUtils.isEmpty(shoppingSearchHistory);
        String shoppingSearch = "";
        if (!empty) {
            String[] split = shoppingSearchHistory.split(",");
            int length = split.length;
            // An exact duplicate leaves the store unchanged, so the term keeps its earlier
            // position.
            for (int i = 0; i < length; i++) {
                if (split[i].equals(content)) {
                    return;
                }
            }
            // At ten or more entries the oldest, first, entry is dropped before appending. With
            // exactly ten stored, nine are kept and the new term makes ten again.
            if (length >= 10) {
                String[] copyOfRange = Arrays.copyOfRange(split, 1, length);
                for (int i = 0; i < copyOfRange.length; i++) {
                    shoppingSearch = new StringBuilder(shoppingSearch).append(
                            copyOfRange[i] + ",").toString();

                }
            } else {
                shoppingSearch = shoppingSearchHistory;
            }
        }
        // Each entry is written with a trailing comma; for example, "a,b," plus "c" becomes
        // "a,b,c,".
        StringBuilder lastreaded = new StringBuilder(shoppingSearch).append(
                content + ",");
        InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory(lastreaded.toString());
    }

    /**
     * Runs on the main thread because it updates a label and starts a reload. It replaces isMail
     * and isScore with the filter's values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SelectShoppingEventBus mEventBus) {
        sendData = mEventBus.getData();
        Gson mGson = new Gson();
        SelectItemResponse reponse = mGson.fromJson(sendData, SelectItemResponse.class);
        isMail = reponse.mail;
        isScore = reponse.score;
        StringBuffer sb = new StringBuffer();
        // Brand ids are joined with commas and no trailing comma, so [3, 7] becomes "3,7"; an
        // empty list gives an empty string.
        if (reponse.brand.size() > 0) {
            for (int j = 0; j < reponse.brand.size(); j++) {
                if (j == reponse.brand.size() - 1) {
                    sb.append(reponse.brand.get(j));
                } else {
                    sb.append(reponse.brand.get(j) + ",");
                }
            }
        }
        productBrandIdStr = sb.toString();
        // The filter label stays black only when mail and score are both "N" and no brand is
        // chosen; any active filter turns it red.
        if (TextUtils.equals(isMail, "N") && TextUtils.equals(isScore, "N")
                && reponse.brand.size() == 0) {
            selectItem.setTextColor(Color.BLACK);
        } else {
            selectItem.setTextColor(Color.RED);
        }
        // A new filter set starts the list over from page 1.
        lodingType = 1;
        mPageNum = 1;
        GetShoppingListData(0);
    }
}
