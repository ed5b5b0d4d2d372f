/*
 * Lists the users who praised a news item, read from the LinliNewsInfo passed as the "newsInfo"
 * extra, in a grid, and opens the overview screen of a tapped user. initView must run before
 * setAdapterIcon, because setAdapterIcon uses newsInfo, mUserDataList, midTv and mAdapter, which
 * initView creates.
 */
package com.talberix.xkfriendclient.linlinews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.datastructure.PraiseUserSimpleInfo;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.adapter.PraiseUserAdapter;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linlinews.model.LinliNewsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里通新闻 点赞的人列表
 */
public class LinliPraiseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView midTv;
    private GridView gridview;

    private PraiseUserAdapter mAdapter;

    private LinliPraiseActivity mActivity;

    private LinliNewsInfo newsInfo;

    private List<PraiseUserSimpleInfo> mUserDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_linli_news_praise_layout);
        initView();
        setAdapterIcon();
    }

    private void initView() {
        newsInfo = (LinliNewsInfo) getIntent().getSerializableExtra("newsInfo");
        mUserDataList = new ArrayList<>();
        midTv = (TextView) findViewById(R.id.midTv);
        gridview = (GridView) findViewById(R.id.gridview);
        mAdapter = new PraiseUserAdapter(mActivity);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(mActivity);
    }

    private void setAdapterIcon() {
        // The title shows the praiser count, so three praisers read "点赞的人(3)".
        midTv.setText("点赞的人(" + newsInfo.getPraiseUserList().size() + ")");
        // Copies each praiser's id, picture and name, in the same order, into a
        // PraiseUserSimpleInfo for the adapter.
        for (int i = 0; i < newsInfo.getPraiseUserList().size(); i++) {
            PraiseUserSimpleInfo simpleInfo = new PraiseUserSimpleInfo(newsInfo.getPraiseUserList().get(i).getPraiseUserId(),
                    newsInfo.getPraiseUserList().get(i).getPraiseUserPic(), newsInfo.getPraiseUserList().get(i).getPraiseUserName());
            mUserDataList.add(simpleInfo);
        }
        mAdapter.setData(mUserDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes mUserDataList directly with no header offset; the user id is
        // passed on as "PublishId".
        long mUserid = mUserDataList.get(position).mUserid;
        Intent intent = new Intent();
        intent.putExtra("PublishId", mUserid);
        intent.setClass(mActivity, LinliOverViewActivity.class);
        startActivity(intent);
    }
}
