/*
 * Inflates the add-friend layout and finds a RecyclerView and a TextView. It then gives the list a
 * vertical LinearLayoutManager. No adapter or click listener is set here, so the list shows no
 * rows.
 */
package com.talberix.xkfriendclient.activity.im.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;

public class AddFriendsAcitivity extends BaseActivity{
    private RecyclerView recycleView;
    private TextView tvAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriend_im_activity);
        // initView must run first because initData sets the layout manager on the recycleView it
        // finds.
        initView();
        initData();
    }

    private void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
    }

    private void initView() {
        recycleView =(RecyclerView)findViewById(R.id.rcycle_addfriend_im_activity);
        tvAdd =(TextView)findViewById(R.id.tv_add_friend_im_activity);
    }
}
