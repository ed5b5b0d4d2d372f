/*
 * Tests the community activity list and the activity detail screen under Robolectric, each against
 * a LocalService seeded with organiser 8 and activity 1 in community 5, stopped in finally. The
 * first test signs in user 7 of community 5, triggers loading by calling onPullDownToRefresh
 * itself, and waits for the row. It then clicks join and reads back the actMember record the
 * service stored. The second test opens the detail by id with nobody signed in, and tearDown
 * clears App.mUsrInfo.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D6: the community's activities are listed, and joining one is stored by the service. */
@RunWith(RobolectricTestRunner.class)
public class PartyHomePageActivityTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * A list with header or footer views hands out a HeaderViewListAdapter; unwrapping it gives
	 * the data adapter, so counts and positions leave out those extra rows.
	 */
	static ListAdapter items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void activitiesListedAndJoinStored() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"组织者\"}]")
				.put("activity", "[{\"actId\":1,\"vagId\":5,\"userId\":8,\"actName\":\"周末烧烤\",\"status\":0}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			user.mVagId = 5;
			App.mUsrInfo = user;
			PartyHomePageActivity activity = Robolectric.buildActivity(PartyHomePageActivity.class).setup().get();
			PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.online_listview);
			final ListView online = pull.getRefreshableView();
			// the user pulls the list down (the library calls no listener for setRefreshing)
			activity.onPullDownToRefresh(pull);
			// The null check covers polls that run before the list has an adapter at all.
			UiWait.until("activities listed", () -> items(online) != null && items(online).getCount() == 1);
			// Passing a null convertView makes the adapter build a fresh row for position 0
			// without the list being laid out.
			View row = items(online).getView(0, null, online);
			assertEquals("周末烧烤", ((TextView) row.findViewById(R.id.party_name)).getText().toString());

			row.findViewById(R.id.join_layout).performClick();
			JSONObject member = service.awaitRecord("actMember");
			assertNotNull("join not stored", member);
			assertEquals(7L, member.getLongValue("userId"));
			// The stored membership links the signed-in user 7 to the listed activity 1.
			assertEquals(1L, member.getLongValue("actId"));
			assertEquals(1, member.getIntValue("type"));
		} finally {
			service.stop();
		}
	}

	// an activity opened by its id, with no one signed in, shows its details
	@Test
	public void activityOpenedByIdWithoutSignIn() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"组织者\"}]")
				.put("activity", "[{\"actId\":1,\"vagId\":5,\"userId\":8,\"actName\":\"周末烧烤\",\"status\":0}]");
		try {
			// from_where 1 together with resource_id 1L is the way the detail screen is opened on
			// one activity by its id.
			Intent intent = new Intent().putExtra("from_where", 1).putExtra("resource_id", 1L);
			PartyInformationActivity detail = Robolectric.buildActivity(PartyInformationActivity.class, intent).setup().get();
			final ListView list = (ListView) detail.findViewById(R.id.comment_listview);
			// The view is fetched once and then polled, so the test relies on position 0 being a
			// view the screen itself fills in once the details arrive.
			final View head = list.getAdapter().getView(0, null, list);
			UiWait.until("details shown", () -> "周末烧烤".equals(((TextView) head.findViewById(R.id.party_name)).getText().toString()));
		} finally {
			service.stop();
		}
	}
}
