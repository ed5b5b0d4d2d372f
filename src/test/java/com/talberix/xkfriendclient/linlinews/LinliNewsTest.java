/*
 * Tests the news list LinliNewsMoreListActivity and the detail and liker screens it leads to,
 * against a LocalService seeded with users, follows and news. The UserId extra picks the list: 0
 * gives the news of users the signed-in user follows, and a user's id gives that user's own news.
 * Rows are read through the list's wrapped adapter, while clicks go to the ListView, where
 * position 0 is a header; so the first news is clicked at position 1. Intents and results between
 * screens are handed over by the test itself.
 */
package com.talberix.xkfriendclient.linlinews;

import static com.talberix.testing.Screens.clickInLatestDialog;
import static com.talberix.testing.Screens.viaBinder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsDetailActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliPraiseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** E5: neighbours' news of the providers I follow, liking one, who liked it, deleting my own. */
@RunWith(RobolectricTestRunner.class)
public class LinliNewsTest {

	/**
	 * Users 7 and 8; user 9, author of the unfollowed news below, has no user record.
	 */
	private static final String USERS = "[{\"userId\":7,\"userName\":\"小明\",\"qpicUrl\":\"\"},{\"userId\":8,\"userName\":\"老王\",\"qpicUrl\":\"\"}]";

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		user.mUserName = "小明";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	private static ListAdapter rows(Activity activity) {
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listView)).getRefreshableView();
		// The pull-to-refresh view puts a header into its inner ListView, so the adapter is a
		// HeaderViewListAdapter; unwrapping it gives only the news rows, counted from 0.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void followedNewsLikedAndItsLikersShown() throws Exception {
		LocalService service = new LocalService().put("user", USERS)
				.put("follow", "[{\"id\":1,\"fanId\":7,\"targetId\":8,\"type\":\"user\"}]")
				.put("linliNews", "[{\"newsId\":1,\"userId\":8,\"userName\":\"老王\",\"newsTitle\":\"上门修电脑\",\"newsContext\":\"周末有空\",\"createDate\":1500000000000},"
						+ "{\"newsId\":2,\"userId\":9,\"userName\":\"别人\",\"newsTitle\":\"不关注的\",\"newsContext\":\"x\",\"createDate\":1500000000000}]");
		try {
			// as the neighbours tab opens it: UserId 0 is the news of those I follow
			final LinliNewsMoreListActivity list = Robolectric.buildActivity(LinliNewsMoreListActivity.class,
					new Intent().putExtra("UserId", 0L)).setup().get();
			final ListAdapter rows = rows(list);
			// User 7 follows only user 8, so of the two news only newsId 1 is listed; newsId 2, by
			// user 9, stays out.
			UiWait.until("followed news listed", () -> rows.getCount() == 1);
			ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
			View row = rows.getView(0, null, listView);
			assertEquals("老王", ((TextView) row.findViewById(R.id.userName)).getText().toString());
			// An unliked row shows the word 赞 instead of a count.
			assertEquals("赞", ((TextView) row.findViewById(R.id.likeTv)).getText().toString());

			row.findViewById(R.id.likeLayout).performClick();
			// The row is built afresh from the adapter on each check, so the wait sees the like
			// count 1 once the adapter has it.
			UiWait.until("liked", () -> "1".equals(((TextView) rows.getView(0, null, listView).findViewById(R.id.likeTv)).getText().toString()));
			JSONObject like = service.awaitRecord("praise");
			assertEquals(1L, like.getLongValue("sourceId"));
			assertEquals(7L, like.getLongValue("userId"));

			// the news opens with who liked it
			listView.performItemClick(null, 1, 1);
			Intent open = shadowOf(list).getNextStartedActivity();
			assertEquals(LinliNewsDetailActivity.class.getName(), open.getComponent().getClassName());
			LinliNewsDetailActivity detail = Robolectric.buildActivity(LinliNewsDetailActivity.class, viaBinder(open)).setup().get();
			assertEquals("上门修电脑", ((TextView) detail.findViewById(R.id.newsTitle)).getText().toString());
			assertEquals(View.VISIBLE, detail.findViewById(R.id.likeInfoLayout).getVisibility());
			// The liker line names the signed-in user, the only one who liked the news.
			assertTrue(((TextView) detail.findViewById(R.id.likeInfoTv)).getText().toString().contains("小明"));
			detail.findViewById(R.id.likeInfoLayout).performClick();
			Intent likers = shadowOf(detail).getNextStartedActivity();
			assertEquals(LinliPraiseActivity.class.getName(), likers.getComponent().getClassName());
			LinliPraiseActivity praise = Robolectric.buildActivity(LinliPraiseActivity.class, viaBinder(likers)).setup().get();
			// The liker screen's title carries the number of likers, 1 here.
			assertEquals("点赞的人(1)", ((TextView) praise.findViewById(R.id.midTv)).getText().toString());

			// liking again in the news takes the like back
			detail.findViewById(R.id.likeLayout).performClick();
			UiWait.until("like taken back", () -> "赞".equals(((TextView) detail.findViewById(R.id.likeTv)).getText().toString()));
			// Taking the like back removes the stored praise record.
			assertTrue(service.awaitRecords("praise").isEmpty());
		} finally {
			service.stop();
		}
	}

	@Test
	public void myNewsDeletedFromItsPageLeavesTheList() throws Exception {
		LocalService service = new LocalService().put("user", USERS)
				.put("linliNews", "[{\"newsId\":3,\"userId\":7,\"userName\":\"小明\",\"newsTitle\":\"我的新闻\",\"newsContext\":\"x\",\"createDate\":1500000000000}]");
		try {
			// as my provider page opens all my news
			final LinliNewsMoreListActivity list = Robolectric.buildActivity(LinliNewsMoreListActivity.class,
					new Intent().putExtra("UserId", 7L)).setup().get();
			final ListAdapter rows = rows(list);
			// Opened with UserId 7, the list shows the signed-in user's own news, which is why the
			// detail offers the delete button.
			UiWait.until("my news listed", () -> rows.getCount() == 1);
			ListView listView = ((PullToRefreshListView) list.findViewById(R.id.listView)).getRefreshableView();
			listView.performItemClick(null, 1, 1);
			Intent open = shadowOf(list).getNextStartedActivity();
			final LinliNewsDetailActivity detail = Robolectric.buildActivity(LinliNewsDetailActivity.class, viaBinder(open)).setup().get();
			assertEquals(View.VISIBLE, detail.findViewById(R.id.linliDelete).getVisibility());
			detail.findViewById(R.id.linliDelete).performClick();
			// Deleting waits for confirmation in a dialog; its 确定 button confirms.
			clickInLatestDialog("确定");
			UiWait.until("news deleted", detail::isFinishing);
			assertTrue(service.awaitRecords("linliNews").isEmpty());
			shadowOf(list).receiveResult(open, shadowOf(detail).getResultCode(), viaBinder(shadowOf(detail).getResultIntent()));
			// The list drops the row as soon as it receives the detail's result, so the count is
			// checked without waiting.
			assertEquals(0, rows.getCount());
		} finally {
			service.stop();
		}
	}
}
