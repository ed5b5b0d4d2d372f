/*
 * Checks that friends picked on the start-group screen become a new group led by the signed-in
 * user. setUp starts a local ChatService seeded with three users and two friend rows, and puts
 * user 1 into the static App.mUsrInfo. The test then opens the screen, taps both listed friends
 * and confirms. It reads back the group and groupMember records the service stored. tearDown stops
 * the service and clears the static user so later tests start signed out.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** Q5: starting a group chat with friends picked from the friend list. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
	/**
	 * One service per test: built and started in setUp, stopped in tearDown.
	 */
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		// User 1 is in both friend rows, once on each side, which matches the two friends the test
		// waits to see listed.
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四"), ChatService.user(3, "13800000003", "王五"))
				.put("friend", ChatService.friend(1, 1, 2), ChatService.friend(2, 3, 1)).start();
		UserLoginInfo me = new UserLoginInfo();
		me.mUserID = 1;
		me.mLoginName = "13800000001";
		me.mUserName = "张三";
		// App.mUsrInfo is static, so it stays set across tests until tearDown clears it.
		App.mUsrInfo = me;
	}

	@After
	public void tearDown() {
		service.stop();
		App.mUsrInfo = null;
	}

	@Test
	public void pickedFriendsMakeTheNewGroup() throws Exception {
		StartGroupChatActivity page = Robolectric.buildActivity(StartGroupChatActivity.class).setup().get();
		final ListView list = page.findViewById(R.id.city_list);
		// The list fills from the service asynchronously, so the count is polled rather than read
		// at once; 2 means users 2 and 3.
		assertTrue("friends not listed", waitFor(() -> list.getAdapter().getCount() == 2));
		for (int i = 0; i < 2; i++) {
			// Each row view is built fresh with a null convertView and passed to performItemClick,
			// so each of the two positions is picked once.
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		}
		Button confirm = page.findViewById(R.id.confirm);
		// The confirm label carries the number of friends picked, here "2".
		assertTrue(confirm.getText().toString().contains("2"));
		confirm.performClick();

		// Three member rows are waited for: the two picked friends plus the creator.
		assertTrue("group not created", waitFor(() -> service.records("groupMember").size() == 3));
		JSONObject group = service.records("group").getJSONObject(0);
		assertEquals(1L, group.getLongValue("groupCreatedUserId"));
		Set<Long> members = new HashSet<Long>();
		JSONArray rows = service.records("groupMember");
		for (int i = 0; i < rows.size(); i++) {
			members.add(rows.getJSONObject(i).getLongValue("userId"));
		}
		// Comparing as a set makes row order irrelevant. Since exactly three rows were waited for,
		// equality also rules out a user being stored twice.
		assertEquals(new HashSet<Long>(java.util.Arrays.asList(1L, 2L, 3L)), members);
	}
}
