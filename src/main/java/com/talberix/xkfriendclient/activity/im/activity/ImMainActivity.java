/*
 * Holds a screen with two tabs, conversations and contacts, that swap fragments in one container.
 * Each fragment is created when its tab is first shown and reused after that. The static loginIm()
 * also serves ChatActivity. It starts the chat login only when no one is logged in, and loads
 * groups and conversations once the login succeeds.
 */
package com.talberix.xkfriendclient.activity.im.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.BaseActivity;
import com.talberix.xkfriendclient.activity.im.fragment.ContactFragment;
import com.talberix.xkfriendclient.activity.im.fragment.ConversationFragment;

/**
 * 聊天主界面：会话列表和通讯录两个页签
 */
public class ImMainActivity extends BaseActivity {
	private static final String TAG = "ImMainActivity";
	private Fragment conversationFragment;
	private Fragment contactFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.im_main_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginIm();
		findViewById(R.id.tab_conversation_im_main).setOnClickListener(this);
		findViewById(R.id.tab_contact_im_main).setOnClickListener(this);
		// Opens on the conversation tab.
		showTab(R.id.tab_conversation_im_main);
	}

	@Override
	public void onClick(View v) {
		// Both tab views share this listener; showTab() tells them apart by id.
		showTab(v.getId());
	}

	private void showTab(int id) {
		Fragment fragment;
		// Any id other than the contact tab shows conversations.
		if (id == R.id.tab_contact_im_main) {
			if (contactFragment == null) {
				contactFragment = new ContactFragment();
			}
			fragment = contactFragment;
		} else {
			if (conversationFragment == null) {
				conversationFragment = new ConversationFragment();
			}
			fragment = conversationFragment;
		}
		// Exactly one tab is marked as selected, the one whose fragment is about to be shown.
		findViewById(R.id.tab_conversation_im_main).setSelected(fragment == conversationFragment);
		findViewById(R.id.tab_contact_im_main).setSelected(fragment == contactFragment);
		// replace() takes the other tab's fragment out of the container. The fields keep both
		// instances, so switching back reuses the same one.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_im_main, fragment).commit();
	}

	/**
	 * 用服务器分配的聊天账号登录聊天服务器(已登录则不再登录)
	 */
	static void loginIm() {
		UserLoginInfo userInfo = App.getUserLoginInfo();
		// Does nothing when a chat user is already logged in or the app has no login info.
		if (EMClient.getInstance().getCurrentUser() != null || userInfo == null) {
			return;
		}
		// Logs in with the chat account name and password stored in the user's login info. The
		// result arrives later, in the callback.
		EMClient.getInstance().login(userInfo.getmImUserName(), userInfo.getmImEncrypwd(), new EMCallBack() {
			@Override
			public void onSuccess() {
				// Local groups and conversations are loaded only after a successful login.
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
			}

			@Override
			public void onError(int code, String message) {
				// A failed login is only logged; the next loginIm() call tries again.
				Log.d(TAG, "登录聊天服务器失败！" + message + "/" + code);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
