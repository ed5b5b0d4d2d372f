/*
 * Shows one shop's product grid under a header with the shop's logo, name, rating and collect
 * button, plus a keyword search box with a stored search history. A filter change, a price-sort
 * tap, a search, a history pick or a pull-down each resets paging and calls GetShoppingListData.
 * That method posts the filter fields, keyword, shop id and page number to the server, then
 * replaces or extends the adapter and refreshes the header. A pull-up instead sends the last
 * loaded product's id so the results continue. The inherited lodingType must be set before each
 * request because the response handler reads it to decide between replacing and appending.
 */
package com.talberix.xkfriendclient.shopping;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.ShoppingShopListInfo;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.CollectionRequestJson;
import com.talberix.http.request.json.GetShoppingShopListDataJson;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.http.response.CollectionResponseJson;
import com.talberix.util.DisplayImageOptionsUtil;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;
import com.talberix.xkfriendclient.adapter.ShoppingShopListAdapter;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity handles both pull directions of the grid and clicks on history entries. onClick,
 * registered on the price bar, the clear-history icon and the collect icon, handles sorting,
 * clearing history and collecting.
 */
public class ShoppingShopListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<GridView>, OnSkillItemClickListener {
    private static final String TAG = "ShoppingShopListActivity";
    /**
     * Shop id read from the launching intent, or -1 when the extra is absent. It is sent with
     * every product request and every collect or uncollect request.
     */
    private int bussinessId;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.leftback_title_btn)
    ImageView leftbackTitleBtn;
    @Bind(R.id.ly_show_result)
    LinearLayout lyShowResult;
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
    @Bind(R.id.gridview_list)
    PullToRefreshGridView gridviewList;
    @Bind(R.id.et_search_content)
    EditText etSearchContent;
    @Bind(R.id.tv_all_number)
    TextView tvAllNumber;
    @Bind(R.id.ly_price)
    LinearLayout lyPrice;
    @Bind(R.id.tv_histories)
    TextView tvHistories;
    @Bind(R.id.iv_histories)
    ImageView ivHistories;
    @Bind(R.id.ry_show_histories)
    RelativeLayout ryShowHistories;
    @Bind(R.id.iv_shop_pic)
    ImageView ivShopPic;
    @Bind(R.id.iv_shop_name)
    TextView ivShopName;
    @Bind(R.id.rb_star_num)
    RatingBar rbStarNum;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;

    private ShoppingShopListAdapter shoppingListAdapter;
    private List<SkillData> mHistoryDataList = new ArrayList<SkillData>();
    /**
     * Filter flags sent as "Y" or "N", flipped by the two checkboxes in initFilterData. isSort is
     * "asc", "desc" or null, where null means no price ordering; onClick cycles through these
     * values.
     */
    private String isPinkage = "N";
    private String isIntegral = "N";
    private String isSort = null;

    private String userId;


    /**
     * Only ever 0, 1 or 2, and kept in step with isSort: 0 pairs with null, 1 with "asc" and 2
     * with "desc".
     */
    private int clickBumber = 0;//点击价格排序次数
    /**
     * Page number sent with each list request. Each fresh load resets it to 1, and a successful
     * response that contains products advances it by one.
     */
    private int mPpageNum = 1;
    @Bind(R.id.ly_empty_view)
    LinearLayout lyEmptyView;


    /**
     * Whether the shop is already in the user's collection. It is set from the server's shop info
     * and flipped by a successful add or cancel request. onClick reads it to choose which of the
     * two requests to send.
     */
    private boolean mCollectFlg;

    private ShoppingShopListInfo.MessageEntity.DataEntity.BusinessInfoEntity mBusinessInfoEntity;

    //获取店铺商品信息
    private void GetShoppingListData(long productId) {
        // userId is overwritten only while someone is logged in. When logged out, the request
        // carries whatever value was last stored, which is null before any login has been seen.
        if (App.getUserLoginInfo()!=null){
            userId = String.valueOf(App.getUserLoginInfo().getmUserID());
        }
        // Copies the inherited lodingType when the request starts. The response handler uses this
        // copy, so a later assignment made by another action cannot change whether this response
        // clears the list.
        final int lodingType = BaseActivity.lodingType;
        // productId is 0 for a fresh load and the last shown product's id when continuing after a
        // pull-up.
        HttpRequestHelper.startRequest(new GetShoppingShopListDataJson(isPinkage, isIntegral, isSort, null, null,
                        productId, etSearchContent.getText().toString(),bussinessId,
                        userId,mPpageNum), URLManger.getShoppingShopListData(),
                new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {

                    }

                    /**请求成功返回**/
                    @SuppressLint("InflateParams")
                    @Override
                    public void completeRequest(final BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                        // The pull indicator and the loading dialog are closed on success, error
                        // and cancel alike, so the grid does not stay in its refreshing state.
                        gridviewList.onRefreshComplete();
                        lodingDialog.dismiss();
                        // An empty response body changes nothing beyond closing the indicators;
                        // the list and the header stay as they were.
                        if (!TextUtils.isEmpty(byteArrayOutputStream.toString())) {
                            final ShoppingShopListInfo mInfo = new Gson().fromJson(byteArrayOutputStream.toString(), ShoppingShopListInfo.class);
                            if (mInfo.getMessage().getResultCode() == 200) {
                                ShoppingShopListInfo.MessageEntity.DataEntity mData = mInfo.getMessage().getData();
                                // Builds HTML so the total record count appears in red and the
                                // unit text in grey. Html.fromHtml turns the markup into styled
                                // text.
                                String content = "共有<font color=\"#e13c3c\">" + mData.getApageInfo().getTotalRecord() + "</font>" +
                                        "<font color=\"#999999\">件商品</font>";
                                tvAllNumber.setText(Html.fromHtml(content));
                                // On a fresh load the list is cleared and then refilled. Example:
                                // a first page of 20 products resets mPpageNum to 1, clears the
                                // adapter, raises mPpageNum to 2 and leaves 20 items in the
                                // adapter.
                                if (lodingType==1){
                                    mPpageNum = 1;
                                    shoppingListAdapter.clear();
                                }
                                // An empty page leaves mPpageNum unchanged, so the next pull-up
                                // asks for the same page again.
                                if (mData.getProductList().size()!=0){
                                    mPpageNum++;
                                }
                                shoppingListAdapter.appendToList(mData.getProductList());
                                shoppingListAdapter.notifyDataSetChanged();
                                // The shop header is refreshed on every successful response,
                                // including appended pages.
                                initShopsData(mData.getBusinessInfo());
                                // The empty view depends on the adapter's total item count, not on
                                // this page alone. An empty pull-up page after earlier results
                                // therefore keeps the grid visible.
                                if (shoppingListAdapter.getCount()==0){//当前没有数据时
                                    mPpageNum = 1;
                                    lyEmptyView.setVisibility(View.VISIBLE);
                                }else {
                                    lyEmptyView.setVisibility(View.GONE);
                                }
                            } else {
                                // Any result code other than 200 only shows the server's message.
                                // The list and the header are left unchanged.
                                ToastManger.showLongToastOfDefault(ShoppingShopListActivity.this, mInfo.getMessage().getResultMessage());
                            }
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest baseHttpRequest, String s) {
                        gridviewList.onRefreshComplete();
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                        gridviewList.onRefreshComplete();
                        lodingDialog.dismiss();
                    }
                });
    }

    private void initFilterData() {
        // Each checkbox toggle stores its flag, resets to a fresh first-page load, starts the
        // request and then calls onCreateDialog(null, 2). The search-key, history-pick and
        // price-sort paths follow the same order.
        ckPinkage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isPinkage = "Y";
                } else {
                    isPinkage = "N";
                }
                lodingType = 1;
                mPpageNum = 1;
                GetShoppingListData(0);
                onCreateDialog(null, 2);
            }
        });
        ckIntegral.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    isIntegral = "Y";
                } else {
                    isIntegral = "N";
                }
                lodingType = 1;
                mPpageNum = 1;
                GetShoppingListData(0);
                onCreateDialog(null, 2);
            }
        });
        // Price-bar clicks go to onClick, which advances the sort cycle.
        lyPrice.setOnClickListener(this);
    }

    private void initHistoriesData() {
        // A new adapter is created on each call, so the history list is rebuilt from storage
        // rather than updated in place.
        CommonSkillListAdapter adapter = new CommonSkillListAdapter(this, 123456789);
        lvHistories.setDividerHeight(Util.dip2px(this, 10));
        lvHistories.setDividerWidth(Util.dip2px(this, 10));
        lvHistories.setMargin(Util.dip2px(this, 50));
        lvHistories.setAdapter(adapter);
        lvHistories.setOnItemClickListener(this);
        // History is stored as one comma-separated string ending in a comma. split drops the
        // trailing empty piece, so "shoes,bag," gives ["shoes","bag"].
        String mkeyWord = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
        // An empty stored value leaves the new adapter empty. This is how clearing history in
        // onClick ends up showing an empty list.
        if (!TextUtils.isEmpty(mkeyWord)) {
            String[] mKeyWordArray = mkeyWord.split(",");
            for (int i = 0; i < mKeyWordArray.length; i++) {
                SkillData mData = new SkillData();
                mData.mName = mKeyWordArray[i];
                mHistoryDataList.add(mData);
            }

            if (mHistoryDataList != null && mHistoryDataList.size() > 0) {
                adapter.setData(mHistoryDataList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //界面数据
    private void initShopsData(ShoppingShopListInfo.MessageEntity.DataEntity.BusinessInfoEntity mShopInfo) {
        // Keeps the latest shop info from the most recent list response.
        mBusinessInfoEntity = mShopInfo;
        ImageLoader.getInstance()
                .displayImage(mShopInfo.getLogo(), ivShopPic,
                        DisplayImageOptionsUtil.getDisplayImageOptions(
                                R.drawable.all_shoplogoicon,
                                ImageScaleType.EXACTLY));
        ivShopName.setText(mShopInfo.getBusinessName());
        rbStarNum.setRating(mShopInfo.getScore());
        rbStarNum.setClickable(false);
        //collectFlg:true:已经收藏，false:没有收藏
        mCollectFlg = mShopInfo.isCollectFlg();
        ivCollect.setOnClickListener(this);
        // Only the collected icon is set here; a shop that is not collected keeps whatever icon
        // the view already shows.
        if (mCollectFlg) {
            ivCollect.setImageResource(R.drawable.shop_collectionbtn_old_press);
        }
    }

    //收藏
    private void requestAddCollection(int id, String type) {
        // Reads mUserID directly from the login info, so a logged-in user is a precondition.
        // onClick checks for login before calling this method.
        CollectionRequestJson mCollectionRequestJson = new CollectionRequestJson(id, App
                .getUserLoginInfo().mUserID, type);
        onCreateDialog(null, 1);
        HttpRequestHelper.startRequest(mCollectionRequestJson,
                URLManger.AddCollectionUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                        lodingDialog.dismiss();
                        // A return code of 200 marks success and sets the collected state and
                        // icon. Any other code shows mDesc and leaves both untouched.
                        BaseJsonResult result = new CollectionResponseJson(byteArrayOutputStream.toString());
                        if (200 == result.mReturnCode) {
                            mCollectFlg = true;
                            ivCollect.setImageResource(R.drawable.shop_collectionbtn_old_press);
                        } else {
                            ToastManger.showLongToastOfDefault(ShoppingShopListActivity.this, result.mDesc);
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest baseHttpRequest, String s) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                    }
                });
    }

    //取消收藏
    private void requestCancelCollection(int id, String type) {
        // Mirrors requestAddCollection but uses the cancel URL. On success it clears the flag and
        // restores the normal icon. It has the same logged-in precondition.
        CollectionRequestJson mCollectionRequestJson = new CollectionRequestJson(id, App
                .getUserLoginInfo().mUserID, type);
        onCreateDialog(null, 1);
        HttpRequestHelper.startRequest(mCollectionRequestJson,
                URLManger.CancelCollectionUrl(), new IHttpInvokeListener() {
                    @Override
                    public void startHttpRequest(BaseHttpRequest baseHttpRequest, String s) {
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest baseHttpRequest, ByteArrayOutputStream byteArrayOutputStream) {
                        lodingDialog.dismiss();
                        BaseJsonResult result = new CollectionResponseJson(byteArrayOutputStream.toString());
                        if (200 == result.mReturnCode) {
                            mCollectFlg = false;
                            ivCollect.setImageResource(R.drawable.shop_collectionbtn_normal);
                        } else {
                            ToastManger.showLongToastOfDefault(ShoppingShopListActivity.this, result.mDesc);
                        }
                    }

                    @Override
                    public void requestError(BaseHttpRequest baseHttpRequest, String s) {
                        lodingDialog.dismiss();
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest baseHttpRequest) {
                    }
                });
    }

    /**
     * Appends the current search text to the stored history unless it is already there, keeping
     * the history to at most ten entries.
     */
    private void saveHistories() {
        boolean isOnly = true;
        // 保存新的搜索字段，如果输入的搜索字段历史中不存在的话。
        String mNewHistories = "";
        String keySearch = etSearchContent.getText().toString();
        // A keyword containing a comma is not stored, because the comma is the separator and the
        // keyword would reload as two entries.
        if (keySearch.contains(",")) {
            return;
        }
        String mOldkeyWord = InfoSharedPreferences.getSharedPreferences(this).getshoppingSearchHistory();
        if (!TextUtils.isEmpty(mOldkeyWord)) {
            String[] keyWord = mOldkeyWord.split(",");

            // Matching uses equals, so it is exact and case-sensitive.
            for (int i = 0; i < keyWord.length; i++) {
                if (keyWord[i].equals(keySearch)) {
                    isOnly = false;
                }
            }

            // With ten or more stored entries, the first (oldest) one is dropped before the new
            // keyword is appended. Example: a stored "k1,...,k10," plus the new keyword "k11"
            // becomes "k2,...,k10,k11,", still ten entries.
            if (keyWord.length >= 10) {
                String[] cutHistory = Arrays.copyOfRange(keyWord, 1,
                        keyWord.length);
                for (int i = 0; i < cutHistory.length; i++) {
                    mNewHistories += cutHistory[i] + ",";
                }
            } else {
                mNewHistories = mOldkeyWord;
            }
        }

        if (isOnly) {
            mNewHistories += keySearch + ",";
        }else {
            // On a duplicate the method returns before writing anything, so the stored string
            // stays exactly as it was, untrimmed.
            return;//找到了就不往下执行了
        }

        InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory(mNewHistories);
    }


    /**
     * Loads the history list once, then wires the search box. Gaining focus shows the history
     * panel, and the keyboard's search action runs a search and records the keyword.
     */
    public void initHistories() {
        initHistoriesData();
        etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ryShowHistories.setVisibility(View.VISIBLE);
                    lyShowResult.setVisibility(View.GONE);
                    lyEmptyView.setVisibility(View.GONE);
                    // The list is cleared before reloading because initHistoriesData appends to
                    // mHistoryDataList. Without the clear, every focus would repeat the same
                    // entries.
                    mHistoryDataList.clear();
                    initHistoriesData();
                }
            }
        });

        etSearchContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled here. Any other action returns false so the
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputManager =
                            (InputMethodManager) etSearchContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    ryShowHistories.setVisibility(View.GONE);
                    lyShowResult.setVisibility(View.VISIBLE);

                    lodingType = 1;
                    mPpageNum = 1;
                    GetShoppingListData(0);
                    onCreateDialog(null, 2);
                    // The keyword is saved after the request has started, using the text as it is
                    // at that moment.
                    saveHistories();
                    return true;
                }
                return false;
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_price://价格

                // Each tap on the price bar advances default to ascending to descending and back
                // to default. The label is red while a sort is active and grey otherwise. Every
                // tap reloads from page 1.
                switch (clickBumber) {
                    case 0://默认
                        tvPriceName.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePic.setImageResource(R.drawable.all_check_btn_top);
                        clickBumber = 1;
                        isSort = "asc";
                        break;
                    case 1://从小到大
                        tvPriceName.setTextColor(Color.parseColor("#e13c3c"));
                        tvPricePic.setImageResource(R.drawable.all_check_btn_bottom);
                        clickBumber = 2;
                        isSort = "desc";
                        break;
                    case 2://从大到小
                        tvPriceName.setTextColor(Color.parseColor("#999999"));
                        tvPricePic.setImageResource(R.drawable.all_check_btn_nomarl);
                        clickBumber = 0;
                        isSort = null;
                        break;
                }
                lodingType = 1;
                mPpageNum = 1;
                GetShoppingListData(0);
                onCreateDialog(null, 2);
                break;
            case R.id.iv_histories:
                // Storing an empty string clears the history. The rebuild that follows then shows
                // an empty list.
                InfoSharedPreferences.getSharedPreferences(this).setshoppingSearchHistory("");
                mHistoryDataList.clear();
                initHistoriesData();
                break;
            case R.id.iv_collect:
                // Without a login, the login screen opens and no request is sent. Both collection
                // requests read the user id from the login info, so they need it to be present.
                if (App.getUserLoginInfo() == null) {
                    startActivity(new Intent(ShoppingShopListActivity.this, LoginNewActivity.class));
                } else {
                    //判断当前时收藏还是取消收藏
                    if (mCollectFlg == true) {
                        requestCancelCollection(bussinessId, "mallBusiness");
                    } else {
                        requestAddCollection(bussinessId, "mallBusiness");
                    }
                }

                break;
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because every later line uses the bound view fields.
        super.onCreate(savedInstanceState);
        bussinessId = getIntent().getIntExtra("bussinessId", -1);

        ryShowHistories.setVisibility(View.GONE);
        lyShowResult.setVisibility(View.VISIBLE);
        initHistories();
        initFilterData();
        ivHistories.setOnClickListener(this);

        shoppingListAdapter = new ShoppingShopListAdapter(this);
        // Tapping a product opens the detail screen and passes that product's id, taken from the
        // adapter at the tapped position.
        shoppingListAdapter.listener = new ShoppingShopListAdapter.BtnOnClickListener() {
            @Override
            public void onClick(int Position, int Type) {
                startActivity(new Intent(ShoppingShopListActivity.this, ShoppingInfoActivity.class)
                        .putExtra("productId", shoppingListAdapter.getItem(Position).getProductId()));
            }
        };
        gridviewList.setAdapter(shoppingListAdapter);

        gridviewList.setOnRefreshListener(this);

        // Puts the grid into its refreshing state without scrolling the header into view. onCreate
        // makes no other request, so the first page arrives through the refresh listener
        // registered just above.
        gridviewList.setRefreshing(false);
    }

    @Override
    public void onItemClick(SkillListView parent, View view, int position) {
        // Fills the search box with the picked keyword, puts the caret at the end and runs a fresh
        // search. Unlike the search-key path, this path does not call saveHistories, since the
        // keyword is already stored.
        etSearchContent.setText(mHistoryDataList.get(position).mName);
        etSearchContent.setSelection(etSearchContent.getText().toString().length());
        ryShowHistories.setVisibility(View.GONE);
        lyShowResult.setVisibility(View.VISIBLE);

        lodingType = 1;
        mPpageNum = 1;
        GetShoppingListData(0);
        onCreateDialog(null, 2);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_shopping_shop_list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull-down resets to page 1 and replaces the list. No loading dialog is opened here
        // because the pull header already shows progress.
        lodingType = 1;
        mPpageNum = 1;
        GetShoppingListData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // lodingType 2 makes the response append without clearing. With an empty grid there is
        // nothing to continue from, so the refresh is simply ended.
        lodingType = 2;
        if (shoppingListAdapter.getCount() == 0) {
            gridviewList.onRefreshComplete();
        } else {
            // The last shown product's id is sent as the point to continue from, together with the
            // current mPpageNum.
            GetShoppingListData(shoppingListAdapter.
                    getItem(shoppingListAdapter.getCount()-1).getProductId());
        }
    }
}
