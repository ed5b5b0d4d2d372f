/*
 * Seeds one news item of type 5 and six of type 8. The notice page must list only type 8, five per
 * page, highest id first. The rows helper unwraps the header adapter so that counts and positions
 * refer to notices alone. A pull-up loads the second page, and the last row, notice 1, must open
 * WebViewJavaActivity with its url and title.
 */
package com.talberix.xkfriendclient.propertynotice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.WebViewJavaActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** N2: property notices (type 8) page by page; a notice opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PropertyNoticeTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * When the list has header or footer views its adapter is a HeaderViewListAdapter, and
	 * unwrapping it keeps those views out of counts and positions.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void noticesLoadPageByPageAndOpen() throws Exception {
		StringBuilder news = new StringBuilder("[{\"newsId\":100,\"type\":5,\"title\":\"社区新闻\"}");
		// Ids 1 to 6 give titles 停水通知1 to 停水通知6, with detail urls ending in the same number.
		for (int i = 1; i <= 6; i++) {
			news.append(",{\"newsId\":").append(i).append(",\"type\":8,\"title\":\"停水通知").append(i)
					.append("\",\"summary\":\"明天停水\",\"createDate\":1700000000000,\"detailedUrl\":\"127.0.0.1:1/notice/")
					.append(i).append("\"}");
		}
		LocalService service = new LocalService().put("news", news.append(']').toString());
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			PropertyNoticeActivity page = Robolectric.buildActivity(PropertyNoticeActivity.class).setup().get();
			final ListView list = ((PullToRefreshListView) page.findViewById(R.id.pushsystemmsg_lv)).getRefreshableView();
			// the first page loads as the screen opens (setRefreshing calls the pull-down listener)
			UiWait.until("first page", () -> rows(list).getCount() == 5);
			// Row 0 is notice 6, which shows the order is highest id first.
			assertEquals("停水通知6", ((TextView) rows(list).getView(0, null, list).findViewById(R.id.singlenews_title)).getText().toString());

			page.onPullUpToRefresh(null);
			// There are six type-8 notices in all, so the second page adds only notice 1, and the
			// type-5 item never appears.
			UiWait.until("second page", () -> rows(list).getCount() == 6);

			// Row 5 is the oldest notice, 1, and its url and title travel as extras.
			rows(list).getView(5, null, list).performClick();
			Intent open = shadowOf(page).getNextStartedActivity();
			assertEquals(WebViewJavaActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("127.0.0.1:1/notice/1", open.getStringExtra("tag_webviewurl"));
			assertEquals("停水通知1", open.getStringExtra("tag_webviewtitle"));
		} finally {
			service.stop();
		}
	}
}
