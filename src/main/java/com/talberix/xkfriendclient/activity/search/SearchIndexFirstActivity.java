/*
 * Entry page for a search, with a text box, a button that either searches or closes, and a list of
 * past queries. Past queries are stored as one comma-separated string in InfoSharedPreferences.
 * afterTextChanged sets isSearch, which picks the button's action. A search from the button or
 * keyboard saves the query and starts SearchIndexActivity with the search and from extras. A
 * history tap starts the same page without saving. History is reloaded into one shared adapter at
 * startup, after clearing and on every return from the results page. preTime gives the button and
 * history taps a shared one-second guard.
 */
package com.talberix.xkfriendclient.activity.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.util.Util;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.OnSkillItemClickListener;
import com.talberix.widget.SkillListView.SkillListView;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.CommonSkillListAdapter;
import com.talberix.xkfrienddiag.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品搜索页
 */

public class SearchIndexFirstActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher, OnSkillItemClickListener {
    private static final String TAG = "SearchIndexFirstActivity";
    private ClearEditText searchEdit;
    private TextView searchCancel;
    private Activity mActivity;
    private LinearLayout searchDialogLayout;
    private ListView searchDialogShopList;
    private SkillListView searchDialogHistoryList;
    private ImageView searchDialogCancel;
    /**
     * Created once by getSearchHistoryData and reused on every reload.
     */
    private CommonSkillListAdapter adapter;
    /**
     * True while the box holds non-blank text; it decides whether the button searches or closes
     * the page.
     */
    private boolean isSearch;
    /**
     * Time in ms of the last button or history tap, accepted or blocked, shared by both for the
     * one-second guard.
     */
    private long preTime;
    /**
     * Rebuilt from the stored string on each reload; onItemClick indexes into it, so it must match
     * what the adapter shows.
     */
    private List<SkillData> historyDataList = new ArrayList<>();

    private void getSearchHistoryData() {
        historyDataList.clear();
        // The adapter and list spacing are set up only on the first call; later calls just refill
        // the data.
        if (null == adapter) {
            adapter = new CommonSkillListAdapter(mActivity, 123456789);
            searchDialogHistoryList.setDividerHeight(Util.dip2px(
                    mActivity, 10));
            searchDialogHistoryList.setDividerWidth(Util.dip2px(
                    mActivity, 10));
            searchDialogHistoryList.setMargin(Util.dip2px(mActivity, 50));
            searchDialogHistoryList.setAdapter(adapter);
            searchDialogHistoryList.setOnItemClickListener(this);
        }

        String history = InfoSharedPreferences
                .getSharedPreferences(mActivity)
                .getshoppingSearchHistory();
        if (!TextUtils.isEmpty(history)) {
            // Entries are stored with a trailing comma each; split drops the trailing empty piece,
            // so a,b, gives the two entries a and b.
            String[] result = history.split(",");
            for (int i = 0; i < result.length; i++) {
                SkillData skillData = new SkillData();
                skillData.mName = result[i];
                historyDataList.add(skillData);
            }
            if (null != historyDataList && historyDataList.size() > 0) {
                adapter.setData(historyDataList);
                adapter.notifyDataSetChanged();
            }
        } else {
            // With nothing stored, setData is not called and the adapter is only asked to redraw.
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        searchEdit.setHint(getIntent().getExtras().getString("keyName"));
        searchEdit.setHint("请输入您要查找的内容");

        searchCancel = (TextView) findViewById(R.id.searchCancel);


        searchEdit.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);


        searchDialogLayout = (LinearLayout) findViewById(R.id.searchDialogLayout);
        searchDialogCancel = (ImageView) findViewById(R.id.searchDialogCancel);
        searchDialogHistoryList = (SkillListView) findViewById(R.id.searchDialogHistoryList);
        searchDialogShopList = (ListView) findViewById(R.id.searchDialogShopList);

        searchDialogCancel.setOnClickListener(this);


        // Called last because it needs searchDialogHistoryList found and mActivity set.
        getSearchHistoryData();
    }

    /**
     * Appends a query to the stored history, oldest first, keeping at most ten entries; a query
     * already present leaves the history unchanged, order included.
     */
    private void setSearchHistoryData(String content) {
        //存储
        String history = InfoSharedPreferences.getSharedPreferences(mActivity).getshoppingSearchHistory();
        String sdata = "";
        if (!TextUtils.isEmpty(history)) {
            String[] result = history.split(",");
            //判断是否重复
            for (int i = 0; i < result.length; i++) {
                if (result[i].equals(content)) {
                    return;

                }

            }
            //未重复的话再添加进来
            int length = result.length;
            // At ten or more entries the first, oldest one is dropped before appending: a,b,...,j,
            // plus k becomes b,...,j,k,.
            if (length >= 10) {
                String[] back9 = Arrays.copyOfRange(result, 1, length);
                for (int i = 0; i < back9.length; i++) {
                    sdata = new StringBuilder(sdata).append(back9[i] + ",").toString();

                }

            } else {
                // Below ten entries the stored string is reused as is; this method always writes
                // it ending in a comma.
                sdata = history;
            }
            sdata = new StringBuilder(sdata).append(content + ",").toString();
            InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory(sdata);

        } else {
            sdata = new StringBuilder(sdata).append(content + ",").toString();
            InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory(sdata);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so spaces alone count as empty.
        if (TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
            // Shows the history panel when the box is emptied; it is not hidden again when text is
            // typed.
            searchDialogLayout.setVisibility(View.VISIBLE);
            searchCancel.setText(getString(R.string.cancel));
            isSearch = false;
        } else {
            isSearch = true;
            searchCancel.setText(getString(R.string.search_button));
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchCancel:
                if (isSearch) { // 如果为true则为搜索
                    // A tap less than 1000 ms after the previous one is ignored, and preTime moves
                    // even then: taps at 0, 600 and 1400 ms accept only the first, since each gap
                    // is under a second.
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - preTime < 1000) {
                        preTime = currentTime;
                        return;
                    }
                    preTime = currentTime;
                    //存入
                    setSearchHistoryData(searchEdit.getText().toString().trim());

                    //跳转
                    Intent intent = new Intent(this, SearchIndexActivity.class);
                    intent.putExtra("search", searchEdit.getText().toString().trim());
                    intent.putExtra("from", from);
                    startActivityForResult(intent, 3001);
                }else{
                    finish();

                }
                break;
            case R.id.searchDialogCancel: // 清空搜索记录
                // Clears the stored string, then reloads, so the list empties through the same
                // path as at startup.
                InfoSharedPreferences.getSharedPreferences(mActivity).setshoppingSearchHistory("");
                historyDataList.clear();
                getSearchHistoryData();
                break;
            default:
                break;
        }
    }

    /**
     * Read from the launching intent with a default of 0 and passed on to SearchIndexActivity,
     * which picks its tab set from it.
     */
    private int from;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_index_first_search);
        // mActivity must be set before initView, because the history code uses it as context.
        mActivity = this;
        from = getIntent().getIntExtra("from", 0);
        initView();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // IME actions (event null) and the key-down of Enter are handled; the key-up is consumed.
        // It uses startActivityForResult, so returning from it triggers the history reload.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // Blank input starts nothing; unlike the button and history taps, this path has no
        // one-second guard.
        if (!TextUtils.isEmpty(v.getText().toString().trim())) {
            //存到历史记录
            setSearchHistoryData(searchEdit.getText().toString().trim());
            //搜索
            Intent intent = new Intent(this, SearchIndexActivity.class);

            intent.putExtra("search", searchEdit.getText().toString().trim());
            intent.putExtra("from", from);
            startActivityForResult(intent, 3001);
        }


        // Returning false lets the default editor-action handling run as well.
        return false;
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code, so returns under both 3001 and 12138 show
        // history saved before the search.
        getSearchHistoryData();
    }

    @Override
    public void onItemClick(SkillListView parent, View view, int position) {
        String content = historyDataList.get(position).mName;
        // Setting the text fires afterTextChanged, which sets isSearch. This happens before the
        // guard, so a blocked tap still changes the box.
        searchEdit.setText(content);
        searchEdit.setSelection(content.length());
        long currentTime = System.currentTimeMillis();
        if (currentTime - preTime < 1000) {
            preTime = currentTime;
            return;
        }
        preTime = currentTime;
        //跳转界面
        Intent intent = new Intent(this, SearchIndexActivity.class);
        intent.putExtra("search", searchEdit.getText().toString().trim());
        intent.putExtra("from", from);
        // This path does not call setSearchHistoryData, since the query comes from history
        // already.
        startActivityForResult(intent, 12138);

    }
}
