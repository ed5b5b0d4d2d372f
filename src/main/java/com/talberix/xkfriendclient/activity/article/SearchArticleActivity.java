/*
 * Runs the article search entry screen: a text box, a button that acts as either cancel or search,
 * and a list of past keywords kept as one comma-separated string in shared preferences.
 * afterTextChanged sets isSearch and the button label according to whether the box is empty.
 * onClick then either closes the screen or saves the keyword and opens the result list. Saving
 * goes through setSearchHistoryData, which skips duplicates and keeps at most ten entries by
 * dropping the oldest. The history list is loaded once in initView, and tapping a past keyword
 * opens its results without saving it again.
 */
package com.talberix.xkfriendclient.activity.article;

import com.zhy.adapter.recyclerview.CommonAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.SkillData;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.recycleview.MyDecoration;
import com.talberix.xkfrienddiag.ClearEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @des 文章搜索页
 */

public class SearchArticleActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener{
    private static final String TAG = "SearchArticleActivity";
    private ClearEditText searchEdit;
    private TextView searchCancel;
    /**
     * Tracks whether the box holds non-blank text. afterTextChanged keeps it current, and onClick
     * uses it to choose between search and close.
     */
    private boolean isSearch;
    /**
     * Time of the last search-button press, used to ignore a second press within one second.
     */
    private long preTime;
    private RecyclerView recycleView;
    private CommonAdapter<SkillData> commonAdapter;
    private List<SkillData> historyDataList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_article);
        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {
        searchEdit = (ClearEditText) findViewById(R.id.searchEdit);
        searchEdit.setHint("请输入您要查找的内容");
        searchCancel = (TextView) findViewById(R.id.searchCancel);
        searchCancel.setOnClickListener(this);
        findViewById(R.id.searchDialogCancel).setOnClickListener(this);
        recycleView = (RecyclerView) findViewById(R.id.recycleview_search_article);
        recycleView.setLayoutManager(new LinearLayoutManager(SearchArticleActivity.this, LinearLayoutManager.VERTICAL, false));
        recycleView.addItemDecoration(new MyDecoration(SearchArticleActivity.this, 1));

        getSearchHistoryData();

        searchEdit.setOnEditorActionListener(this);//搜索按钮的点击的监听
        searchEdit.addTextChangedListener(this);//搜索编辑框的文字变化的监听
    }
    /**
     * 加载搜索历史数据
     */
    private void getSearchHistoryData() {
        //清空历史的数据
        historyDataList.clear();

        String articleSearchHistory = InfoSharedPreferences.getSharedPreferences(this).getArticleSearchHistory();
        if (!TextUtils.isEmpty(articleSearchHistory)) {
            // The stored form ends with a comma, but String.split drops trailing empty strings, so
            // "a,b," yields two entries.
            String[] split = articleSearchHistory.split(",");
            for (int i=0;i<split.length ;i++ ) {
                 SkillData skillData=new SkillData();
                 skillData.mName=split[i];
                 historyDataList.add(skillData);
                  Log.d(TAG, "getSearchHistoryData: 数据");
            }
            // The adapter is built only when there is at least one entry, so with no saved history
            // commonAdapter stays null and no adapter is attached.
            if (historyDataList!=null&&historyDataList.size()>0) {//通知刷新数据
                initAdapter();
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        if (commonAdapter==null) {
            commonAdapter = new CommonAdapter<SkillData>(SearchArticleActivity.this, R.layout.item_search_article, historyDataList) {
                @Override
                protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final SkillData skillData, int position) {
                    holder.setText(R.id.tv_item_search_article,skillData.getmName());
                    holder.setOnClickListener(R.id.tv_item_search_article, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(SearchArticleActivity.this,SearchActicleListActivity.class);
                            intent.putExtra("keyword",skillData.getmName());
                            startActivity(intent);
                            finish(1);
                        }
                    });
                }
            };
            recycleView.setAdapter( commonAdapter);
        }else {
            commonAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchCancel:
                if(isSearch){
                    long currentTime = System.currentTimeMillis();
                    // A press less than 1000 ms after the previous one is ignored but still moves
                    // preTime forward, so rapid repeated taps stay ignored until there is a
                    // one-second pause.
                    if(currentTime - preTime < 1000){//避免连续点击两次
                        preTime = currentTime;
                        return;
                    }
                    preTime = currentTime;
                    // The trimmed text is saved before leaving, so the keyword appears in the
                    // history the next time this screen opens.
                    setSearchHistoryData(searchEdit.getText().toString().trim());
                    Intent intent=new Intent(SearchArticleActivity.this, SearchActicleListActivity.class);
                    intent.putExtra("keyword",searchEdit.getText().toString().trim());
                    startActivity(intent);
                    finish(1);
                }else{
                    finish();
                }
                break;
            case R.id.searchDialogCancel:
                //清空搜索历史
                InfoSharedPreferences.getSharedPreferences(this).setArticleSearchHistory("");
                //清空本地数据
                historyDataList.clear();
                //通知刷新界面
                if (commonAdapter!=null) {
                    // The list is cleared in place, and the adapter is notified only if it exists;
                    // without an adapter there are no rows on screen to update.
                    commonAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so text made only of spaces counts as empty and leaves the button
        // as cancel.
        String content = searchEdit.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            searchCancel.setText(getString(R.string.cancel));
            isSearch = false;
        }else{
            isSearch = true;
            searchCancel.setText(getString(R.string.search_button));
        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String content = v.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            // The keyboard's action key only saves the keyword, and no result screen is opened
            // from here. Returning false leaves the key to its default handling.
            setSearchHistoryData(searchEdit.getText().toString().trim());
        }
        return false;
    }

    private void setSearchHistoryData(String Data) {
        //0.获取之前的历史数据
        String articleSearchHistory = InfoSharedPreferences.getSharedPreferences(this).getArticleSearchHistory();
        // Stored history is a run of entries, each followed by a comma, with the oldest first.
        String articleSearchHistoryData="";
        //1.判断之前的历史数据中是否有当前输入的
        if (!TextUtils.isEmpty(articleSearchHistory)) {
            String[] split =articleSearchHistory.split(",");
            //遍历判断历史记录中是否存在该数据
            for (int i=0;i<split.length ;i++ ) {
                // An exact match already in the history ends the method, so a repeated keyword is
                // neither saved again nor moved to the end.
                if (split[i].equals(Data)){
                    return;
                }
            }
            //如果当前有10个数据，则去除第一个数据，添加最后一个数据
           if (split.length>=10){
               String[] newStrings=Arrays.copyOfRange(split,1,split.length);
               for (int i=0;i<newStrings.length;i++){
                   articleSearchHistoryData=new StringBuilder(articleSearchHistoryData).append(newStrings[i]+",").toString();
               }
           } else {
               articleSearchHistoryData=articleSearchHistory;
           }
        }
        //2.在每个历史数据后边拼上当前输入的数据
        articleSearchHistoryData=new StringBuilder(articleSearchHistoryData).append(Data+",").toString();
        //3.更新sharePrefress
        InfoSharedPreferences.getSharedPreferences(this).setArticleSearchHistory(articleSearchHistoryData);
    }

}
