/*
 * Tests another user's home page, opened for user 2 while user 1 is signed in. setUp builds the
 * service with both users but does not start it. Each test starts it, and the friend test first
 * adds a friend row, so the same page shows either the stranger's actions or the friend's. The
 * stranger test stores a friend request, opens the report dialog and follows the friend-circle
 * cell. The friend test checks the chat intent's extras and that deleting removes the friend row.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.Screens;
import com.talberix.widget.ReportDialog;
import com.talberix.xkfriendclient.activity.im.activity.ChatActivity;
import com.talberix.xkfriendclient.qzone.activity.QzonePersonListActivity;
import com.talberix.xkfriendclient.userhomepage.OtherUserHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Q4: another user's page - add or delete the friend, report the user, send a message. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		// Left unstarted on purpose: friendGetsAMessageOrIsDeleted adds a friend row before
		// starting.
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四"));
		UserLoginInfo me = new UserLoginInfo();
		me.mUserID = 1;
		me.mLoginName = "13800000001";
		me.mUserName = "张三";
		App.mUsrInfo = me;
	}

	@After
	public void tearDown() {
		service.stop();
		App.mUsrInfo = null;
	}

	/**
	 * Opens user 2's page through "tag_userid" and returns it only once the nickname has loaded
	 * from the service.
	 */
	private OtherUserHomepageActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserHomepageActivity.class);
		intent.putExtra("tag_userid", 2L);
		final OtherUserHomepageActivity page = Robolectric.buildActivity(OtherUserHomepageActivity.class, intent).setup().get();
		final TextView nick = page.findViewById(R.id.myinfo_homepage_headview_nickname);
		assertTrue("user not shown", waitFor(() -> "李四".contentEquals(nick.getText())));
		return page;
	}

	@Test
	public void strangerIsAskedToBeAFriendAndReported() throws Exception {
		// No friend rows, so user 2 is a stranger to user 1.
		service.start();
		OtherUserHomepageActivity page = open();
		View add = page.findViewById(R.id.addFriend);
		assertEquals(View.VISIBLE, add.getVisibility());
		// A stranger's page offers adding the friend but not sending a message.
		assertEquals(View.GONE, page.findViewById(R.id.sendMessage).getVisibility());

		add.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext)).setText("我是张三");
		dialog.findViewById(R.id.ok).performClick();
		assertTrue("request not stored", waitFor(() -> service.records("friend").size() == 1));
		// The stored request goes from user 1 to user 2 and carries the typed greeting as msg.
		JSONObject request = service.records("friend").getJSONObject(0);
		assertEquals(1L, request.getLongValue("userId"));
		assertEquals(2L, request.getLongValue("toUserId"));
		assertEquals("我是张三", request.getString("msg"));

		// The report entry is found by its visible text inside complainLayout and tapped.
		Screens.tap(Screens.withText(page.findViewById(R.id.complainLayout), "举报"));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ReportDialog);

		// the grid's cell as shown: the stranger's friend circle
		Screens.tap(Screens.withText(page.findViewById(R.id.gridView), "友邻圈"));
		assertEquals(QzonePersonListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void friendGetsAMessageOrIsDeleted() throws Exception {
		// A friend row linking users 1 and 2 exists before the service starts.
		service.put("friend", ChatService.friend(1, 2, 1)).start();
		OtherUserHomepageActivity page = open();
		// For a friend, adding is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.addFriend).getVisibility());

		page.findViewById(R.id.sendMessage).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat gets the friend's login number as "userId", not the numeric id, and the user
		// name as "nick".
		assertEquals("13800000002", chat.getStringExtra("userId"));
		assertEquals("李四", chat.getStringExtra("nick"));

		page.findViewById(R.id.deleteFriend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// Confirming the delete removes the only friend row.
		assertTrue("friend not deleted", waitFor(() -> service.records("friend").isEmpty()));
	}
}
