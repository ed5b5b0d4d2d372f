/*
 * Shows the user's own login name in bold inside a formatted string, with a button that opens
 * ContactFriendsActivity.
 */
package com.talberix.xkfriendclient.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.tabframe.tabActivityGroup.tabItemActivity.BaseTabItemActivity;

public class AddContactFriendsTipActivity extends BaseTabItemActivity implements View.OnClickListener {
    private TextView mMyPhoneTv;
    private TextView mContactBtn;

    private void initView() {
        setTitleLabel("添加朋友");
        mMyPhoneTv = (TextView) findViewById(R.id.my_phone_num);
        mContactBtn = (TextView) findViewById(R.id.contact_btn);
        mMyPhoneTv.getPaint().setFakeBoldText(true);
        // The string resource is a format pattern, and the login name fills its placeholder.
        mMyPhoneTv.setText(String.format(getString(R.string.you_phone_number), App.getUserLoginInfo().mLoginName));
        mContactBtn.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact_friends_tip_activity);
        initView();
    }

    @Override
    public void onClick(View v) {
        // The button is the only view given this listener, so no id check is needed.
        startActivity(new Intent(this, ContactFriendsActivity.class));
    }
}
