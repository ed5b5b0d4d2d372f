/*
 * Tests the older group screens against a local ChatService seeded with group 5, its two members
 * and users 1 and 2, with user 1 signed in. The first test goes from the group list into the chat.
 * It checks the title's member count and the sent text, and that closing the chat leaves no new
 * timer thread running. Three tests restart the service with their own data or build screens and
 * adapters directly: a large member list, the friend picker's result, and a location message. The
 * last test feeds a system notice straight to the chat adapter.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.im.EmChatInfo;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.AlphabetListView;
import com.talberix.xkfriendclient.SelectChatfriendActivity;
import com.talberix.xkfriendclient.adapter.EmChatMainContentAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/** Q7: the older group screens - my groups, then the group chat opened from the list. */
@RunWith(RobolectricTestRunner.class)
public class OldGroupChatTest {
	/**
	 * Started in setUp. Tests that need other data stop it and assign a new one, which tearDown
	 * then stops.
	 */
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		// fastjson's JSONObject(true) keeps keys in insertion order.
		JSONObject group = new JSONObject(true);
		group.put("groupId", 5);
		group.put("groupName", "东园邻居");
		group.put("groupType", "0");
		group.put("imGroupId", "g5");
		group.put("groupCreatedUserId", 1);
		// Group 5 has two member rows, users 1 and 2, which gives the "(2人)" count in the chat
		// title.
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四"))
				.put("group", group).put("groupMember", member(1, 1), member(2, 2)).start();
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
	 * Builds a member row of group 5; id is the row's own key and userId the member.
	 */
	private static JSONObject member(long id, long userId) {
		JSONObject m = new JSONObject(true);
		m.put("groupMemberId", id);
		m.put("groupId", 5);
		m.put("userId", userId);
		return m;
	}

	@Test
	public void groupFromMyListIsChattedIn() throws Exception {
		MyGroupListActivity groups = Robolectric.buildActivity(MyGroupListActivity.class).setup().get();
		final ListView list = groups.findViewById(R.id.grouplist_listview);
		final TextView foot = groups.findViewById(R.id.footview_tv);
		// The footer shows the number of groups loaded, so it is polled for "1个群聊".
		assertTrue("groups not listed", waitFor(() -> "1个群聊".contentEquals(foot.getText())));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent open = shadowOf(groups).getNextStartedActivity();
		assertEquals(GroupChatMainActivity.class.getName(), open.getComponent().getClassName());

		// Threads alive before the chat opens are remembered, so only threads started afterwards
		// are checked once it closes.
		final Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<GroupChatMainActivity> screen = Robolectric.buildActivity(GroupChatMainActivity.class, Screens.viaBinder(open)).setup();
		GroupChatMainActivity chat = screen.get();
		// the members arrive first and are counted in the title; then a text sent shows in the chat
		final TextView title = chat.findViewById(R.id.chatmain_title_tv);
		// The title joins the group name and the member count, which can only be right once the
		// members have loaded.
		assertTrue("members not loaded", waitFor(() -> "东园邻居(2人)".contentEquals(title.getText())));
		final ListView messages = chat.findViewById(R.id.chatmain_lv);
		((EditText) chat.findViewById(R.id.chatmain_bottom_et)).setText("大家好");
		chat.findViewById(R.id.chatmain_bottom_sendmsg_tv).performClick();
		// One list entry means the sent text "大家好" is shown.
		assertTrue("message not shown", waitFor(() -> messages.getAdapter().getCount() == 1));
		// 44: the closed chat leaves no timer of its own running (its record popup was never shown)
		screen.pause().stop().destroy();
		// java.util.Timer names its threads "Timer-N". A new thread with such a name still alive
		// after destroy fails the test.
		UiWait.noThread("timer still running", t -> !before.contains(t) && t.getName().startsWith("Timer-"));
	}

	@Test
	public void membersOfALargeGroupAreShown() throws Exception {
		// The setUp service is replaced so this test can seed 25 users instead of two.
		service.stop();
		JSONObject[] users = new JSONObject[25];
		for (int i = 0; i < users.length; i++) {
			// Users 1 to 25, with numbers 13800000001 to 13800000025 and names 邻居1 to 邻居25.
			users[i] = ChatService.user(i + 1, String.valueOf(13800000001L + i), "邻居" + (i + 1));
		}
		service = new ChatService().put("user", users).start();
		// mVagId is set on the signed-in user before the member screen is built.
		App.mUsrInfo.mVagId = 1;
		GroupUserListActivity page = Robolectric.buildActivity(GroupUserListActivity.class).setup().get();
		final GridView grid = page.findViewById(R.id.groupuserlist_content_lv);
		// 25 neighbours come in pages of 20: the first page is shown
		assertTrue("members not shown", waitFor(() -> grid.getAdapter().getCount() == 20));
	}

	// the friends picked to chat with are handed back on OK
	@Test
	public void pickedFriendsAreHandedBack() throws Exception {
		service.stop();
		// Restarted with a single friend row between users 1 and 2, so 李四 is the only friend to
		// pick.
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四")).put("friend", ChatService.friend(1, 1, 2)).start();
		SelectChatfriendActivity page = Robolectric.buildActivity(SelectChatfriendActivity.class).setup().get();
		final AlphabetListView list = page.findViewById(R.id.selectchatfriend_alphalistview);
		// The alphabet list has no adapter until the friends load.
		assertTrue("friends not listed", waitFor(() -> list.mListView.getAdapter() != null));
		// The row at position 1 is the one checked; the result below shows it is 李四.
		View row = list.mListView.getAdapter().getView(1, null, list.mListView);
		row.findViewById(R.id.selectfriend_checkbox).performClick();
		page.findViewById(R.id.ok_button).performClick();
		// OK finishes the picker right away, with no wait.
		assertTrue(page.isFinishing());
		// The picked friends come back as a serialized list under "selected_friends".
		List<BaseFriendInfo> picked = (List<BaseFriendInfo>) shadowOf(page).getResultIntent().getSerializableExtra("selected_friends");
		assertEquals(1, picked.size());
		assertEquals("李四", picked.get(0).mUserName);
	}

	// a location the user sent to the group from another device is listed with the group's messages
	@Test
	public void locationMessageIsListed() throws Exception {
		// A location message is put into the IM group conversation before the chat opens.
		// "g5-location" matches the mImGroupId given to the screen, so the screen finds it there.
		EMMessage location = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		location.setChatType(EMMessage.ChatType.GroupChat);
		location.setReceipt("g5-location");
		EMChatManager.getInstance().getConversationByType("g5-location", EMConversation.EMConversationType.GroupChat)
				.addMessage(location);
		IMGroupInfo group = new IMGroupInfo();
		group.mGroupId = 5;
		group.mGroupName = "东园邻居";
		group.mImGroupId = "g5-location";
		group.mGroupType = "0";
		group.mImGroupCreateUserId = 1;
		// The chat is opened with a hand-built intent carrying the group under "tag_imgroupinfo",
		// without going through the group list.
		GroupChatMainActivity chat = Robolectric.buildActivity(GroupChatMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupChatMainActivity.class).putExtra("tag_imgroupinfo", group))
				.setup().get();
		final ListView messages = chat.findViewById(R.id.chatmain_lv);
		// The single stored location message is the one entry expected.
		assertTrue("message not listed", waitFor(() -> messages.getAdapter().getCount() == 1));
		// Building the row view checks that a location entry can be drawn without failing.
		assertNotNull(messages.getAdapter().getView(0, null, messages));
	}

	// a system notice (the middle row) shows its text
	@Test
	public void noticeRowShowsItsText() {
		EmChatInfo notice = new EmChatInfo();
		// MIDDLE marks the middle row the notice uses, drawn by the adapter alone with no
		// activity.
		notice.mMessType = EmChatInfo.MIDDLE;
		notice.mContentType = EMMessage.Type.TXT;
		notice.mContentInfo = "李四加入了群聊";
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		View row = new EmChatMainContentAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(notice))
				.getView(0, null, list);
		// Screens.find is asked to locate a view showing the notice text inside the row.
		assertNotNull("notice not shown", Screens.find(row, "李四加入了群聊"));
	}
}
