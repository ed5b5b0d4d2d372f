/*
 * Searches number entries by the typed text, page by page, into a pull-to-refresh list. Every
 * fresh search (on resume, on the keyboard's search action, or on pull-down) asks for page 1 with
 * a loading dialog, and pull-up asks for the next page without one. getData records the requested
 * page and, on a successful reply, shows the total count, appends the page's rows to dataList and
 * moves pageIndex forward when the page was non-empty. The list's refresh indicator is stopped in
 * every callback.
 */
package com.talberix.xkfriendclient.haoma.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.CommonBase;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.util.StringUtil;
import com.talberix.util.ToastManger;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.haoma.adapter.HaomaSearchAdapter;
import com.talberix.xkfriendclient.haoma.httpjson.HaomaSearchRequestJson;
import com.talberix.xkfriendclient.haoma.model.HaomaSearchData;
import com.talberix.xkfriendclient.haoma.model.HaomaSearchInfoData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 号码搜索
 */
public class HaomaSearchActivity extends BaseTabItemActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, TextView.OnEditorActionListener{

    private static final String TAG = "HaomaSearchActivity";

    private HaomaSearchActivity mActivity;

    private EditText mEdit;
    private TextView mCancel;
    private TextView mCount;
    private LinearLayout mLayout;
    private PullToRefreshListView mListView;

    /**
     * Rows asked for per request.
     */
    private final int PAGESIZE = 10;
    /**
     * Page that the next pull-up asks for; getData sets it to the requested page and a reply with
     * rows adds one.
     */
    private int pageIndex = 1;

    /**
     * Marks a fresh search: it shows the loading dialog, clears old rows on success and shows a
     * count of 0 on a failed reply; PULLUP only appends.
     */
    private int PULLDOWN = 0;
    private int PULLUP = 1;

    /**
     * Rows shown in the list; handed to the adapter in initView, and each change to it is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<HaomaSearchInfoData> dataList;
    private HaomaSearchAdapter mAdapter;

    private void getData(int pullType, int pageIndex) {
        if (pullType == PULLDOWN) {
            // Pull-up loads rely on the list's own refresh indicator instead of the dialog.
            onCreateDialog();
        }
        this.pageIndex = pageIndex;
        // The search text is read when the request is built, so a pull-up uses whatever is in the
        // box at that moment, not the text of the first page.
        HttpRequestHelper.startRequest(new HaomaSearchRequestJson(App.mUsrInfo.mUserID, PAGESIZE, this.pageIndex,
                        mEdit.getText().toString(), App.mUsrInfo.mAreaName, -1, -1), URLManger.getHaomaSearchUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequestInfo, String url) {
                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequestInfo, String url) {
                        // The dialog was opened only for PULLDOWN, so only that case dismisses it.
                        if (pullType == PULLDOWN) {
                            lodingDialog.dismiss();
                        }
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void completeRequest(BaseHttpRequest requestHttpClientInfo,
                            ByteArrayOutputStream arrayOutputStream) {
                        if (pullType == PULLDOWN) {
                            lodingDialog.dismiss();
                        }
                        mListView.onRefreshComplete();
                        CommonBase requestData = JSON.parseObject(arrayOutputStream.toString(), CommonBase.class);
                        if (requestData != null && requestData.getMessage().getResultCode() == 200) {
                            HaomaSearchData searchData = JSON.parseObject(requestData.getMessage().getData(),
                                    HaomaSearchData.class);
                            mLayout.setVisibility(View.VISIBLE);
                            // Shows the server's total match count, not the number of rows loaded
                            // so far.
                            mCount.setText("" + searchData.getTotalNums());
                            if (pullType == PULLDOWN) {
                                // A new search empties the list at once; otherwise rows are replaced
                                // only when the answer arrives, so the old results stay visible until then.
                                dataList.clear();
                            }
                            // Example: page 1 returns 10 rows, pageIndex goes from 1 to 2 and a
                            // pull-up asks for page 2; if page 2 returns nothing, pageIndex stays
                            // 2 and the next pull-up asks for page 2 again.
                            if (searchData.getSearchList().size() > 0) {
                                HaomaSearchActivity.this.pageIndex++;
                            }
                            for (HaomaSearchInfoData info : searchData.getSearchList()) {
                                dataList.add(info);
                            }

                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A failed fresh search shows a count of 0; a failed pull-up leaves
                            // the count as it was.
                            if (pullType == PULLDOWN) {
                                mLayout.setVisibility(View.VISIBLE);
                                mCount.setText("0");
                            }
                            if (requestData != null) {
                                Toast.makeText(mActivity, requestData.getMessage().getResultMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequestInfo) {
                        if (pullType == PULLDOWN) {
                            lodingDialog.dismiss();
                        }
                        mListView.onRefreshComplete();
                    }
                });
    }

    private void initView() {
        mEdit = (EditText) findViewById(R.id.haoma_search_mEdit);
        mCancel = (TextView) findViewById(R.id.haoma_search_mCancel);
        mCount = (TextView) findViewById(R.id.haoma_search_mCount);
        mLayout = (LinearLayout) findViewById(R.id.haoma_search_mLayout);
        mListView = (PullToRefreshListView) findViewById(R.id.haoma_search_mListView);

        dataList = new ArrayList<>();
        mAdapter = new HaomaSearchAdapter(mActivity);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mAdapter.setData(dataList);
        // The activity is both the editor-action listener for the search key and the click
        // listener for the cancel text.
        mEdit.setOnEditorActionListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.haoma_search_mCancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_haoma_search);
        // The window resizes for the keyboard and opens it on entry, so the search box is ready
        // for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        initView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Blank or whitespace-only text is cleared and warned about, yet a page-1 search still
            // runs with the empty text.
            if (StringUtil.isNullOrWhiteSpace(mEdit.getText().toString())) {
                mEdit.setText("");
                ToastManger.showLongToastOfDefault(mActivity, "请输入搜索内容!");

                getData(PULLDOWN, 1);
                // Returning false in both paths leaves the key event to the editor's default
                // handling.
                return false;
            }
            // 隐藏输入法
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            dataList.clear();
            mAdapter.notifyDataSetChanged();
            getData(PULLDOWN, 1);
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts at page 1, dropping the paging position.
        getData(PULLDOWN, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageIndex already points at the next page after a successful load
        getData(PULLUP, pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reruns page 1 for whatever the search box holds.
        getData(PULLDOWN, 1);
    }
}
