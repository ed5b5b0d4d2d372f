/*
 * Runs a shopping search screen with three parts: a keyword box, a panel of past search terms and
 * recommended products shown while the box is empty, and a sectioned result list once a search
 * runs. The search key, the right-hand button and a tapped history term all lead to getData, which
 * posts the term with the area name and fills the result list through setData. Past terms are kept
 * as one comma-joined string in shared preferences, read by getSearchHistoryData and written by
 * setSearchHistoryData. A click on a result row maps the section title and row kind to a type
 * code, which picks either a more-results list or a detail screen. Each request opens the loading
 * dialog held by BaseActivity, and each of its callbacks dismisses it.
 */
package com.talberix.xkfriendclient.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.talberix.R;
import com.talberix.datastructure.CommonBase;
import com.talberix.datastructure.SkillData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.ToastManger;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceDetail;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity;
import com.talberix.xkfriendclient.shopping.adapter.ShoppingRecommendAdapter;
import com.talberix.xkfriendclient.shopping.adapter.ShoppingSearchAdapter;
import com.talberix.xkfriendclient.shopping.httpjson.ShoppingRecommendJson;
import com.talberix.xkfriendclient.shopping.httpjson.ShoppingSearchJson;
import com.talberix.xkfriendclient.shopping.model.ShoppingData;
import com.talberix.xkfriendclient.shopping.model.ShoppingDataType;
import com.talberix.xkfriendclient.shopping.model.ShoppingGetData;
import com.talberix.xkfrienddiag.ClearEditText;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingSearchActivity extends BaseTabItemActivity implements OnSkillItemClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener, TextWatcher {
    private static final String TAG = "ShoppingSearchActivity";
    /**
     * Type codes sent to the more-results screen and used by goProduct to pick a detail screen. In
     * onItemClick, the shopping section uses 5, services use 6 and nearby delivery uses 4.
     */
    public static final int TYPE_GW = 5, TYPE_TG = 2, TYPE_ZLDJ = 4, TYPE_FW = 6;
    private ShoppingSearchActivity mActivity;
    private ClearEditText searchEdit;
    private TextView searchCancel;
    private TextView searchNameView;
    private TextView searchBusiness;
    private LinearLayout searchNothingLayout;

    private LinearLayout searchDataLayout;
    private ListView dataListview;
    private ShoppingSearchAdapter dataListviewAdapter;
    /**
     * Flat rows of the result list in click-position order, filled only by setData and read by the
     * result adapter.
     */
    private ArrayList<ShoppingDataType> datas;
    /**
     * True while the box holds non-blank text, which turns the right-hand button from cancel into
     * search.
     */
    private boolean isSearch = false;
    private LinearLayout searchDialogLayout;
    private ImageView searchDialogCancel;
    private SkillListView searchDialogHistoryList;
    private ListView searchDialogShopList;
    private CommonSkillListAdapter adapter;
    /**
     * Parsed history terms, shown by the history view and indexed by position when a term is
     * tapped.
     */
    private List<SkillData> historyDataList = new ArrayList<SkillData>();
    /**
     * Recommended products, appended to by the getTjData callback.
     */
    private ArrayList<ShoppingData> tjData;
    private ShoppingRecommendAdapter mAdapter;

    private String areaName;
    private int cursorPos;
    private String inputAfterText;
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_shopping_search);
        // Resizes the layout around the keyboard and shows the keyboard when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The launching intent must carry extras; areaName is sent with every request and passed
        // on to each child screen.
        areaName = getIntent().getExtras().getString("areaName");

        initView();
    }

    private void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        searchEdit.setHint(getIntent().getExtras().getString("keyName"));
        searchEdit.setHint("请输入您要查找的商品/服务");
        searchCancel = (TextView) findViewById(R.id.searchCancel);

        searchEdit.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);

        searchNothingLayout = (LinearLayout) findViewById(R.id.searchNothingLayout);
        searchNameView = (TextView) findViewById(R.id.searchNothingName);
        searchBusiness = (TextView) findViewById(R.id.searchBusiness);

        searchBusiness.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);

        searchDialogLayout = (LinearLayout) findViewById(R.id.searchDialogLayout);
        searchDialogCancel = (ImageView) findViewById(R.id.searchDialogCancel);
        searchDialogHistoryList = (SkillListView) findViewById(R.id.searchDialogHistoryList);
        searchDialogShopList = (ListView) findViewById(R.id.searchDialogShopList);
        searchDialogCancel.setOnClickListener(this);

        // The first call creates and binds the history view's adapter, so it must run after the
        // history view has been found.
        getSearchHistoryData();

        // The list and its adapter are bound before getTjData runs, so its callback only has to
        // append and notify.
        tjData = new ArrayList<ShoppingData>();
        mAdapter = new ShoppingRecommendAdapter(mActivity);
        searchDialogShopList.setAdapter(mAdapter);
        mAdapter.setData(tjData);

        getTjData();

        searchDataLayout = (LinearLayout) findViewById(R.id.searchDataLayout);

        dataListview = (ListView) findViewById(R.id.dataListview);
        datas = new ArrayList<ShoppingDataType>();
        dataListviewAdapter = new ShoppingSearchAdapter(mActivity);
        dataListview.setAdapter(dataListviewAdapter);
        dataListviewAdapter.setData(datas);

        // Only the result list routes clicks to the AdapterView onItemClick; the history view uses
        // its own listener, set in getSearchHistoryData.
        dataListview.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Checks the trimmed text, so "  " counts as empty: the result panels hide, the history and
     * recommendation panel returns with freshly read history, and the button reads cancel again.
     * The setText inside getData also passes through here, which is why a searched term leaves
     * isSearch true.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            isSearch = true;
            searchCancel.setText(getString(R.string.search_button));
        } else {
            searchDataLayout.setVisibility(View.GONE);
            searchNothingLayout.setVisibility(View.GONE);
            searchDialogLayout.setVisibility(View.VISIBLE);
            getSearchHistoryData();
            searchCancel.setText(getString(R.string.cancel));
            isSearch = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchBusiness:
                Intent intent = new Intent(mActivity, ShoppingSearchBusiness.class);
                intent.putExtra("keyName", searchEdit.getText().toString());
                intent.putExtra("areaName", areaName);
                startActivity(intent);
                break;
            case R.id.searchCancel:
                // In search mode the keyboard is hidden, the untrimmed text is stored as history
                // and then searched; otherwise the button closes the screen.
                if (isSearch == true) {
                    String searchStr = searchEdit.getText().toString();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    setSearchHistoryData(searchStr);
                    getData(searchStr);
                } else {
                    finish();
                }
                break;
            case R.id.searchDialogCancel:
                // Empties the stored history; the reload that follows finds an empty string and
                // only notifies the adapter.
                InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory("");
                historyDataList.clear();
                getSearchHistoryData();
                break;
            // Tapping an empty box brings back the history panel, the same way deleting all text
            // does in afterTextChanged.
            case R.id.searchEdit:
                if (searchEdit.getText().toString().length() == 0) {
                    searchDataLayout.setVisibility(View.GONE);
                    searchNothingLayout.setVisibility(View.GONE);
                    searchDialogLayout.setVisibility(View.VISIBLE);
                    getSearchHistoryData();
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and a blank term shows a toast without
        // being stored. Returning false leaves the action unconsumed by this listener.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 点击搜索要做的功能
            String str = v.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                ToastManger.showLongToastOfDefault(this, "对不起！搜索关键字不能为空");
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                setSearchHistoryData(str);
                getData(str);
            }
        }
        return false;
    }

    /**
     * Rebuilds historyDataList from preferences on every call. With no stored string the list
     * stays cleared and the adapter is only notified.
     */
    private void getSearchHistoryData() {
        historyDataList.clear();
        if (adapter == null) {
            // The spacing of 10dp, the margin of 50dp and the click listener are set once,
            // together with the adapter, on the first call.
            adapter = new CommonSkillListAdapter(mActivity, 123456789);
            searchDialogHistoryList.setDividerHeight(Util.dip2px(mActivity, 10));
            searchDialogHistoryList.setDividerWidth(Util.dip2px(mActivity, 10));
            searchDialogHistoryList.setMargin(Util.dip2px(mActivity, 50));
            searchDialogHistoryList.setAdapter(adapter);
            searchDialogHistoryList.setOnItemClickListener(this);
        }

        String str = InfoSharedPreferences.getSharedPreferences(mActivity).getshoppingSearchHistory();
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty strings, so the stored "a,b," gives two terms, "a"
            // and "b", not three.
            String[] strList = str.split(",");
            for (int i = 0; i < strList.length; i++) {
                SkillData mData = new SkillData();
                mData.mName = strList[i];
                historyDataList.add(mData);
            }

            if (historyDataList != null && historyDataList.size() > 0) {
                adapter.setData(historyDataList);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * History is one comma-joined string with a trailing comma, oldest first. A term already
     * stored leaves it unchanged. With 10 stored, "a,…,j," plus "k" becomes "b,…,j,k,". A term
     * containing a comma is not stored.
     */
    private void setSearchHistoryData(String str) {
        if (str.contains(",")) {
            return;
        }
        String mHistoryData = InfoSharedPreferences.getSharedPreferences(mActivity).getshoppingSearchHistory();
        if (!TextUtils.isEmpty(mHistoryData)) {
            // A stored "a,b," splits to ["a","b"], so strList.length counts real terms and the
            // limit of 10 is checked against them.
            String[] strList = mHistoryData.split(",");
            for (int i = 0; i < strList.length; i++) {
                if (strList[i].equals(str)) {
                    return;
                }
            }

            // keep at most 10 entries: drop the oldest one
            if (strList.length >= 10) {
                // Skips index 0, the oldest term, because new terms are always appended at the
                // end.
                String[] new_strList = Arrays.copyOfRange(strList, 1, strList.length);

                // Rebuilt with a comma after each term, so the string still ends in a comma before
                // the new term is added.
                mHistoryData = "";
                for (int i = 0; i < new_strList.length; i++) {
                    mHistoryData += new_strList[i] + ",";
                }
            }
        } else {
            mHistoryData = "";
        }

        // With nothing stored yet, "k" becomes "k,".
        mHistoryData += str + ",";
        InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory(mHistoryData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes datas directly, which holds because this listener is attached only
        // to the result list.
        ShoppingDataType data = datas.get(position);
        Intent intent = new Intent();
        int type = -1;

        // Turns the section title into an internal case. The row kind comes from setData: 0 is a
        // header, 2 a product and 1 the trailing more row. Header rows match no branch and do
        // nothing. For example, a kind-1 row under "附近快送" becomes case 2 and calls goMore(4).
        switch (data.getTitleName()) {
            case "购物":
                type = 0;
                break;
            case "服务":
                type = 1;
                break;
            case "附近快送":
                type = 2;
                break;
            case "搜一搜":
                type = 3;
                break;
        }

        switch (type) {
            case 0:
                if (data.getType() == 1) {
                    goMore(5);
                } else if (data.getType() == 2) {
                    goProduct(data, 5);
                }
                break;
            case 1:
                if (data.getType() == 1) {
                    goMore(6);
                } else if (data.getType() == 2) {
                    goProduct(data, 6);
                }
                break;
            case 2:
                if (data.getType() == 1) {
                    goMore(4);
                } else if (data.getType() == 2) {
                    goProduct(data, 4);
                }
                break;
            // A "搜一搜" row opens the business search, sending the hint when the box is empty.
            case 3:
                String searchStr = searchEdit.getText().toString();

                if (searchStr.equals("")) {
                    searchStr = searchEdit.getHint().toString();
                }

                intent.setClass(mActivity, ShoppingSearchBusiness.class);
                intent.putExtra("keyName", searchStr);
                intent.putExtra("areaName", areaName);
                startActivity(intent);
                break;
        }
    }

    /**
     * A tapped history term fills the box, moves the cursor to its end and searches. It is not
     * passed through setSearchHistoryData again.
     */
    @Override
    public void onItemClick(SkillListView listView, View view, int position) {
        SkillData data = historyDataList.get(position);

        String str = data.mName;
        searchEdit.setText(str);
        searchEdit.setSelection(str.length());

        getData(str);
    }

    /**
     * Opens the more-results list for one section, sending the hint instead of the text when the
     * box is empty.
     */
    private void goMore(int type) {
        String searchStr = searchEdit.getText().toString();

        if (searchStr.equals("")) {
            searchStr = searchEdit.getHint().toString();
        }

        Intent intent = new Intent(mActivity, ShoppingSearchMore.class);
        intent.putExtra("type", type);
        intent.putExtra("keyName", searchStr);
        intent.putExtra("areaName", areaName);
        startActivity(intent);
    }

    /**
     * Picks the detail screen by type code. Services also need the city text, and their product id
     * is narrowed to int.
     */
    private void goProduct(ShoppingDataType data, int type) {
        Intent intent = new Intent();

        switch (type) {
            case TYPE_GW:
                intent.setClass(mActivity, ShoppingInfoActivity.class);
                intent.putExtra("productId", data.getData().getProductId());
                break;
            case TYPE_ZLDJ:
                intent.setClass(mActivity, DistributionProductActivity.class);
                intent.putExtra("productId", data.getData().getProductId());
                break;
            case TYPE_FW:
                intent.setClass(mActivity, LifeServiceDetail.class);
                intent.putExtra("productId", (int) data.getData().getProductId());
                intent.putExtra("cityName", data.getData().getCityText());
                break;
        }

        startActivity(intent);
    }

    /**
     * Fetches recommendations for areaName, called once from initView. On result code 200 the
     * products are appended to tjData and the adapter is notified. Any other code, an empty
     * product list, a failure or a cancel only closes the dialog.
     */
    private void getTjData() {
        onCreateDialog();
        String requestUrl = URLManger.getBusinessTjUrl();
        ShoppingRecommendJson mJson = new ShoppingRecommendJson(areaName);
        HttpRequestHelper.startRequest(mJson, requestUrl, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest paramBaseHttpRequest, String paramString) {
            }

            @Override
            public void requestError(BaseHttpRequest paramBaseHttpRequest, String paramString) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest paramBaseHttpRequest, ByteArrayOutputStream paramByteArrayOutputStream) {
                BaseActivity.lodingDialog.dismiss();
                CommonBase commonBase = JSON.parseObject(paramByteArrayOutputStream.toString(), CommonBase.class);
                if (commonBase != null && commonBase.getMessage().getResultCode() == 200) {
                    // The data field is turned into a string before being parsed into
                    // ShoppingGetData.
                    ShoppingGetData data = JSON.parseObject(commonBase.getMessage().getData().toString(), ShoppingGetData.class);

                    if (data.getProductList() != null && data.getProductList().size() > 0) {
                        for (ShoppingData product : data.getProductList()) {
                            tjData.add(product);
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest paramBaseHttpRequest) {
                BaseActivity.lodingDialog.dismiss();
            }
        });
    }

    /**
     * Writes the term into the box first, which runs afterTextChanged, and hides the history panel
     * before sending the request.
     */
    private void getData(String searchStr) {
        searchEdit.setText(searchStr);
        searchEdit.setSelection(searchStr.length());

        searchDialogLayout.setVisibility(View.GONE);

        String requestUrl = URLManger.getBusinessSearchDataUrlNew();
        ShoppingSearchJson mJson = new ShoppingSearchJson(areaName, searchStr);
        onCreateDialog();

        HttpRequestHelper.startRequest(mJson, requestUrl, new IHttpInvokeListener() {

            @Override
            public void startHttpRequest(BaseHttpRequest paramBaseHttpRequest, String paramString) {
            }

            @Override
            public void requestError(BaseHttpRequest paramBaseHttpRequest, String paramString) {
                BaseActivity.lodingDialog.dismiss();
            }

            @Override
            public void completeRequest(BaseHttpRequest paramBaseHttpRequest, ByteArrayOutputStream paramByteArrayOutputStream) {
                BaseActivity.lodingDialog.dismiss();
                CommonBase commonBase = JSON.parseObject(paramByteArrayOutputStream.toString(), CommonBase.class);
                // A 200 reply whose three lists are all empty shows the nothing-found panel with
                // the term. Otherwise the result panel is shown and rows are built by setData.
                if (commonBase != null && commonBase.getMessage().getResultCode() == 200) {
                    ShoppingGetData data = JSON.parseObject(commonBase.getMessage().getData(), ShoppingGetData.class);
                    if (data.getDispatchListProducts().size() == 0 && data.getServiceListProducts().size() == 0 && data.getMallListProducts().size() == 0) {
                        searchNothingLayout.setVisibility(View.VISIBLE);
                        searchDataLayout.setVisibility(View.GONE);
                        searchNameView.setText(searchEdit.getText().toString());
                    } else {
                        searchNothingLayout.setVisibility(View.GONE);
                        searchDataLayout.setVisibility(View.VISIBLE);
                        setData(data);
                    }
                } else if (commonBase != null) {
                    // A non-200 reply shows the server's message as a short toast; an unparseable
                    // reply does nothing beyond closing the dialog.
                    Toast.makeText(mActivity, commonBase.getMessage().getResultMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void cancelHttpRequest(BaseHttpRequest paramBaseHttpRequest) {
                BaseActivity.lodingDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds datas as up to three sections in a fixed order: shopping, nearby delivery, then
     * services. Each section has a header row (kind 0), one row per product (kind 2) and a closing
     * more row (kind 1), and empty sections are left out. For 2 shopping products and 1 service
     * product this gives 4 + 3 = 7 rows.
     */
    private void setData(ShoppingGetData data) {
        datas.clear();

        if (data.getMallListProducts().size() != 0) {
            ShoppingDataType mData = new ShoppingDataType(null, "购物", 0);
            datas.add(mData);

            for (ShoppingData shoppingData : data.getMallListProducts()) {
                ShoppingDataType thisData = new ShoppingDataType(shoppingData, "购物", 2);
                datas.add(thisData);
            }

            ShoppingDataType endData = new ShoppingDataType(null, "购物", 1);
            datas.add(endData);
        }

        if (data.getDispatchListProducts().size() != 0) {
            ShoppingDataType mData = new ShoppingDataType(null, "附近快送", 0);
            datas.add(mData);

            for (ShoppingData shoppingData : data.getDispatchListProducts()) {
                ShoppingDataType thisData = new ShoppingDataType(shoppingData, "附近快送", 2);
                datas.add(thisData);
            }

            ShoppingDataType endData = new ShoppingDataType(null, "附近快送", 1);
            datas.add(endData);
        }

        if (data.getServiceListProducts().size() != 0) {
            ShoppingDataType mData = new ShoppingDataType(null, "服务", 0);
            datas.add(mData);

            for (ShoppingData shoppingData : data.getServiceListProducts()) {
                ShoppingDataType thisData = new ShoppingDataType(shoppingData, "服务", 2);
                datas.add(thisData);
            }

            ShoppingDataType endData = new ShoppingDataType(null, "服务", 1);
            datas.add(endData);
        }

        dataListviewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true as soon as any char falls outside the ranges that isEmojiCharacter accepts.
     * Each half of a surrogate pair lies in 0xD800–0xDFFF, which is outside them, so "a😀" returns
     * true at index 1. Plain ASCII or Chinese text returns false, and so does an empty string.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts NUL, tab, line feed and carriage return, plus the listed ranges; the first range
     * starts at the space character 0x20.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
