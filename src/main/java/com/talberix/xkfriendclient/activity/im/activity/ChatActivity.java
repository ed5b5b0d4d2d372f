/*
 * Hosts a chat screen: it makes sure the chat login has started, then puts a ChatFragment into the
 * container, passing it the Intent extras as its arguments.
 */
package com.talberix.xkfriendclient.activity.im.activity;

import android.os.Bundle;

import com.talberix.R;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.im.fragment.ChatFragment;

/**
 * 聊天界面：Intent的参数(userId对方账号或群id，nick昵称，chatType，fromNotice)原样交给ChatFragment
 */
public class ChatActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.chat_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the login when no one is logged in yet; the call returns at once and does not
		// wait for the result.
		ImMainActivity.loginIm();
		// After a restore the fragment manager brings the fragment back on its own, so adding it
		// again would show two.
		if (savedInstanceState == null) {
			ChatFragment chatFragment = new ChatFragment();
			// With no extras, the fragment still gets an empty bundle rather than null.
			chatFragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
			getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_activity, chatFragment).commit();
		}
	}
}
