/*
 * Covers the contact list and friend requests against ChatService, seeded with three users; the
 * test signs in as user 1, 张三. setUp only puts the users, because each test adds its own friend
 * records and put must come before start. The friend helper builds records whose sub state tells
 * an accepted friendship (3) from an open request (1 in these tests). Both tests wait through
 * waitFor for the service's asynchronous replies to reach the lists.
 */
package com.talberix.xkfriendclient.im;

import static com.talberix.xkfriendclient.im.ChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.UserLoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Q1 contact list and Q3 friend requests, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
	private ChatService service;

	@Before
	public void setUp() throws Exception {
		// The service is not started here; each test starts it after adding friend records.
		service = new ChatService().put("user", ChatService.user(1, "13800000001", "张三"),
				ChatService.user(2, "13800000002", "李四"), ChatService.user(3, "13800000003", "王五"));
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

	private static JSONObject friend(long frdId, long from, long to, int sub, String msg) {
		JSONObject f = new JSONObject(true);
		f.put("frdId", frdId);
		f.put("userId", from);
		f.put("toUserId", to);
		f.put("sub", sub);
		f.put("msg", msg);
		return f;
	}

	@Test
	public void contactListShowsTheFriendsOfTheUser() throws Exception {
		// Record 1 is an accepted friendship from user 1 to 李四. Record 2 is an open request from
		// 王五 to user 1, which the contact list must leave out.
		service.put("friend", friend(1, 1, 2, 3, ""), friend(2, 3, 1, 1, "加个好友")).start();
		FriendHomePageActivity page = Robolectric.buildActivity(FriendHomePageActivity.class).setup().get();
		final ListView list = page.findViewById(R.id.city_list);
		// the header row comes first; only the accepted friend is listed, not the open request
		assertTrue("friends not listed", waitFor(() -> list.getAdapter().getCount() == 2));
		// Index 0 is the header row, so the only friend sits at index 1.
		BaseFriendInfo shown = (BaseFriendInfo) list.getAdapter().getItem(1);
		assertEquals("李四", shown.mUserName);
	}

	@Test
	public void acceptingARequestMakesTheSenderAFriend() throws Exception {
		// The one open request, from 王五 to the signed-in user 1.
		service.put("friend", friend(7, 3, 1, 1, "我是王五")).start();
		NewFriendMsgActivity page = Robolectric.buildActivity(NewFriendMsgActivity.class).setup().get();
		final ListView list = page.findViewById(R.id.addfriend_contactlist_lv);
		assertTrue("request not listed", waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		ListAdapter adapter = list.getAdapter();
		// Builds the request row straight from the adapter; clicking its button accepts the
		// request.
		View row = adapter.getView(0, null, list);
		row.findViewById(R.id.addfriend_nearby_state_sendmsg).performClick();

		// Accepting is checked at the service: the stored record's sub turns from 1 to 3.
		assertTrue("request not accepted", waitFor(() -> service.records("friend").getJSONObject(0).getIntValue("sub") == 3));
		// Once accepted, the request leaves the list, so the count drops from 1 to 0.
		assertTrue("accepted request still listed", waitFor(() -> list.getAdapter().getCount() == 0));
	}
}
