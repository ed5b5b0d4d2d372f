/*
 * Robolectric tests of the community friend-circle list, run against a local service seeded with
 * two users of community 5, a share link and one post by user 8. signIn puts a signed-in user 7 of
 * community 5 into the static App.mUsrInfo before each test, and tearDown clears it so no later
 * test inherits it. The first test waits for the post, likes it, checks the like the service
 * recorded, and opens it. The second test checks that the list still fills when no sharePages
 * record is seeded. page and rows are package-level helpers that QzonePublishTest also uses.
 */
package com.talberix.xkfriendclient.qzone;

import static com.talberix.xkfriendclient.qzone.QzoneTesting.SHARE;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.USERS;
import static com.talberix.xkfriendclient.qzone.QzoneTesting.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import com.talberix.xkfriendclient.qzone.activity.QzoneDetailActivity;
import com.talberix.xkfriendclient.qzone.activity.QzoneListActivity;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F1: the friend circle of my community: posts listed, liked, opened. */
@RunWith(RobolectricTestRunner.class)
public class QzoneListTest {

	@Before
	public void signIn() {
		// User 7 is the author the like check expects, and community 5 matches the vagId of the
		// seeded users and posts.
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** The list on page index of the pager (pages are laid out side by side). */
	static ListView page(QzoneListActivity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// Child order is not relied on: a page is found by its left edge, so index 1 in a pager
		// 480 pixels wide is the child whose left is 480.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == index * pager.getWidth()) {
				// The pull-to-refresh wrapper holds the real ListView, and adapters and item
				// clicks work on that view.
				return ((PullToRefreshListView) page.findViewById(R.id.myzone_listview)).getRefreshableView();
			}
		}
		// Reached when no child's left edge matches, which fails the test and names the index that
		// was sought.
		throw new AssertionError("no page " + index);
	}

	/**
	 * The cast shows the list's adapter is a HeaderViewListAdapter whose positions include
	 * headers; the wrapped adapter counts post rows only, so post 0 is at index 0.
	 */
	static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void circleListedLikedAndOpened() throws Exception {
		LocalService service = new LocalService().put("user", USERS).put("sharePages", SHARE)
				.put("quan", "[" + post(1, 8, "今天小区花开了") + "]");
		try {
			// as the neighbours tab opens it
			final QzoneListActivity circle = Robolectric.buildActivity(QzoneListActivity.class).setup().get();
			final ListView list = page(circle, 0);
			final ListAdapter rows = rows(list);
			// The posts load asynchronously, so the test polls until the one seeded post is the
			// only row.
			UiWait.until("posts of my community listed", () -> rows.getCount() == 1);
			View row = rows.getView(0, null, list);
			assertEquals("老王", ((TextView) row.findViewById(R.id.qzoneNickname)).getText().toString());
			assertEquals("今天小区花开了", ((TextView) row.findViewById(R.id.qzoneText)).getText().toString());
			// With no likes, the counter shows a word instead of a number.
			assertEquals("赞", ((TextView) row.findViewById(R.id.likeCount)).getText().toString());

			row.findViewById(R.id.likeLayout).performClick();
			UiWait.until("liked", () -> "1".equals(((TextView) rows.getView(0, null, list).findViewById(R.id.likeCount)).getText().toString()));
			// The like must reach the service with post 1 as its source and the signed-in user 7
			// as its author.
			JSONObject like = service.awaitRecord("praise");
			assertEquals(1L, like.getLongValue("sourceId"));
			assertEquals(7L, like.getLongValue("userId"));

			// List position 1 opens the post that the detail intent reports as position 0, so one
			// header row sits ahead of the posts.
			list.performItemClick(null, 1, 1);
			Intent open = shadowOf(circle).getNextStartedActivity();
			assertEquals(QzoneDetailActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(1L, ((PublishQzoneInfo) open.getSerializableExtra("qzone_info")).mQzoneId);
			assertEquals(0, open.getIntExtra("position", -1));
		} finally {
			service.stop();
		}
	}

	@Test
	public void circleListedWithoutShareLink() throws Exception {
		// The sharePages record is left out, and only the listing of the single post is checked.
		LocalService service = new LocalService().put("user", USERS)
				.put("quan", "[" + post(1, 8, "今天小区花开了") + "]");
		try {
			// the reply carries no shareURL
			final QzoneListActivity circle = Robolectric.buildActivity(QzoneListActivity.class).setup().get();
			final ListAdapter rows = rows(page(circle, 0));
			UiWait.until("posts of my community listed", () -> rows.getCount() == 1);
		} finally {
			service.stop();
		}
	}
}
