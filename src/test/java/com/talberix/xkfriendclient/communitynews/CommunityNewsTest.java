/*
 * Checks the community news screen against a LocalService seeded with news items. Items sharing a
 * creation day collapse into one outer row holding an inner list. Tapping an inner item opens
 * WebViewJavaActivity with that item's URL. A second case taps the call button while nobody is
 * signed in and checks that no screen starts. Counts go through rows(), which strips any
 * header/footer wrapper from the list adapter.
 */
package com.talberix.xkfriendclient.communitynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.WebViewJavaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** N3: community news grouped by day; a news item opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityNewsTest {

	/**
	 * Resets the static user that the first test signs in, so the no-login test and others start
	 * signed out.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Pull-to-refresh lists can wrap their adapter in a HeaderViewListAdapter. Unwrapping it makes
	 * counts and getView positions refer to the day rows only.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void newsGroupedByDayOpenTheirPage() throws Exception {
		// News 1 and 2 share createDate 1700000000000. News 3 is 100000000 ms (over a day) later,
		// so the items form two day groups, the first holding two items.
		LocalService service = new LocalService().put("news", "["
				+ "{\"newsId\":1,\"createDate\":1700000000000,\"title\":\"绿化\",\"detailedUrl\":\"127.0.0.1:1/news/1\"},"
				+ "{\"newsId\":2,\"createDate\":1700000000000,\"title\":\"停车\",\"detailedUrl\":\"127.0.0.1:1/news/2\"},"
				+ "{\"newsId\":3,\"createDate\":1700100000000,\"title\":\"活动\",\"detailedUrl\":\"127.0.0.1:1/news/3\"}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			CommunityNewsActivity page = Robolectric.buildActivity(CommunityNewsActivity.class).setup().get();
			final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pushsystemmsg_lv)).getRefreshableView();
			// The load is started by calling the pull-down handler directly with no view, rather
			// than by a gesture.
			page.onPullDownToRefresh(null);
			UiWait.until("two days of news", () -> rows(list).getCount() == 2);

			View day = rows(list).getView(0, null, list);
			ListView inner = (ListView) day.findViewById(R.id.mNewsList);
			// The first day's inner list holds the two news items that share a timestamp.
			assertEquals(2, inner.getAdapter().getCount());
			inner.performItemClick(null, 0, 0);
			Intent open = shadowOf(page).getNextStartedActivity();
			assertEquals(WebViewJavaActivity.class.getName(), open.getComponent().getClassName());
			// Position 0 of the inner list is news 1, so its detailedUrl travels in the
			// tag_webviewurl extra.
			assertEquals("127.0.0.1:1/news/1", open.getStringExtra("tag_webviewurl"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void callTapWithoutLoginKeepsTheScreen() throws Exception {
		// An empty news table is enough, since this case looks only at the call button.
		LocalService service = new LocalService().put("news", "[]");
		try {
			CommunityNewsActivity page = Robolectric.buildActivity(CommunityNewsActivity.class).setup().get();
			page.findViewById(R.id.call_number).performClick();
			// No user is set, because tearDown cleared App.mUsrInfo, so the call tap must start no
			// activity.
			assertNull(shadowOf(page).getNextStartedActivity());
		} finally {
			service.stop();
		}
	}
}
