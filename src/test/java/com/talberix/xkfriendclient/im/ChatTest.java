/*
 * Drives the chat screen and the conversation list of the IM main screen, with EMClient for
 * messages and ChatService for user profiles. setUp seeds two users and signs in as user 1 with IM
 * credentials. tearDown stops the service, clears the user, logs out of EMClient and deletes the
 * conversation with 13800000002, so each test starts with no conversation. waitFor is also used by
 * the other tests in this package.
 */
package com.talberix.xkfriendclient.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.xkfriendclient.activity.im.activity.ChatActivity;
import com.talberix.xkfriendclient.activity.im.activity.ImMainActivity;
import com.talberix.xkfriendclient.activity.im.view.ChatMessageList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Q6: chat through the chat stand-in: the chat screen and the conversation list of the chat main screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		service = new ChatService()
				.put("user", ChatService.user(1, "13800000001", "张三"), ChatService.user(2, "13800000002", "李四"))
				.start();
		UserLoginInfo me = new UserLoginInfo();
		me.mUserID = 1;
		me.mLoginName = "13800000001";
		me.mImUserName = "13800000001";
		me.mImEncrypwd = "pw";
		App.mUsrInfo = me;
	}

	@After
	public void tearDown() {
		service.stop();
		App.mUsrInfo = null;
		EMClient.getInstance().logout(true, null);
		// The second argument also deletes the conversation's messages, so the next test's
		// conversation list starts empty.
		EMClient.getInstance().chatManager().deleteConversation("13800000002", true);
	}

	/**
	 * Polls up to 200 times, about 10 seconds. Each pass runs the main-looper tasks posted by
	 * background work, checks the condition, then sleeps 50 ms. It returns false on timeout
	 * instead of throwing, so callers wrap it in assertTrue with their own message.
	 */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	@Test
	public void textSentInChatShowsThereAndInTheConversationList() throws Exception {
		// The chat partner is named by IM user name, here 李四's login name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("userId", "13800000002");
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();

		// the other user's nick comes from the service and titles the chat
		final TextView title = chat.findViewById(R.id.tv_title_chat_fragment);
		// The nick is fetched from the service after the screen opens, so the title must be waited
		// for.
		assertTrue("nick not shown", waitFor(() -> "李四".contentEquals(title.getText())));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
		chat.findViewById(R.id.btn_send).performClick();
		final ListView messages = ((ChatMessageList) chat.findViewById(R.id.chat_message_list_chatfragment)).getListView();
		// One sent message gives one list item; its from and to are the two IM user names.
		assertTrue("message not listed", waitFor(() -> messages.getAdapter().getCount() == 1));
		EMMessage sent = (EMMessage) messages.getAdapter().getItem(0);
		assertEquals("13800000001", sent.getFrom());
		assertEquals("13800000002", sent.getTo());

		// Built after the send, so the conversation already exists when the list loads.
		ImMainActivity main = Robolectric.buildActivity(ImMainActivity.class).setup().get();
		final RecyclerView conversations = main.findViewById(R.id.recycle_conversation_list_fragment);
		assertTrue("conversation not listed", waitFor(() -> conversations.getAdapter() != null
				&& conversations.getAdapter().getItemCount() == 1));
		// A RecyclerView creates child views only when it is measured and laid out; without this
		// getChildAt(0) would have no row to read. Any exact size large enough for one row works.
		conversations.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		conversations.layout(0, 0, 480, 800);
		View row = conversations.getChildAt(0);
		assertEquals("李四", ((TextView) row.findViewById(R.id.name_item_conversation_fragment)).getText().toString());
		assertEquals("你好", ((TextView) row.findViewById(R.id.context_item_conversation_fragment)).getText().toString());
	}

	@Test
	public void deletingTheConversationEmptiesTheList() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("userId", "13800000002");
		intent.putExtra("nick", "李四");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		// One idle pass runs the main-thread work posted by the send before the main screen is
		// built.
		shadowOf(Looper.getMainLooper()).idle();

		ImMainActivity main = Robolectric.buildActivity(ImMainActivity.class).setup().get();
		final RecyclerView conversations = main.findViewById(R.id.recycle_conversation_list_fragment);
		assertTrue(waitFor(() -> conversations.getAdapter() != null && conversations.getAdapter().getItemCount() == 1));
		conversations.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		conversations.layout(0, 0, 480, 800);
		// A long click on the row opens the dialog that offers deletion of the conversation.
		conversations.getChildAt(0).findViewById(R.id.rl_item_conversation_fragment).performLongClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tv_delete_conversation_messages).performClick();

		final View empty = main.findViewById(R.id.rl_conversation_empty);
		// The empty view shows once the list is empty, and the SDK itself must hold no
		// conversations.
		assertTrue("list not emptied", waitFor(() -> empty.getVisibility() == View.VISIBLE));
		assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());
	}
}
