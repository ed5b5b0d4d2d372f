/*
 * Shows the phone contacts in a list backed by AddfriendContactAdapter.
 */
package com.talberix.xkfriendclient.im;

import android.os.Bundle;
import android.widget.ListView;

import com.talberix.R;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;
import com.talberix.xkfriendclient.adapter.AddfriendContactAdapter;

/**
 * 添加好友 （通讯录好友）
 */
public class AddFriendContactListActivity extends BaseTabItemActivity {
    private ListView mContactLv;
    private AddfriendContactAdapter mContactAdapter;

    private void initData() {
        mContactAdapter = new AddfriendContactAdapter(this);
    }

    private void initView() {
        setTitleLabel("手机通讯录");
        mContactLv = (ListView) findViewById(R.id.addfriend_contactlist_lv);
        mContactLv.setAdapter(mContactAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addfriend_contactlist_activity);
        // The adapter is created first, so the list receives a non-null adapter in initView.
        initData();
        initView();
    }
}
