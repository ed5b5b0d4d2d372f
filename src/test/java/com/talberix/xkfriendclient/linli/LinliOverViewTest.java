/*
 * Tests a provider's page as seen by another user: user 7 is signed in and views user 8. A
 * LocalService is seeded with users, user 8's card and its image, one skill label and four news
 * items. The test checks the card, the label and the first three news rows, and the link to all
 * news. It then follows the provider, checks the stored follow record and the fans list, and
 * unfollows again. The service is stopped in a finally block so a failing assertion does not leave
 * it running.
 */
package com.talberix.xkfriendclient.linli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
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
import com.talberix.xkfriendclient.linli.activity.LinliFansActivity;
import com.talberix.xkfriendclient.linli.activity.LinliOverViewActivity;
import com.talberix.xkfriendclient.linlinews.activity.LinliNewsMoreListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** E3: a provider's page (card, labels, first news), following it, and its fans. */
@RunWith(RobolectricTestRunner.class)
public class LinliOverViewTest {

	/**
	 * User 7 is the signed-in viewer and user 8 the provider whose page is opened.
	 */
	static final String USERS = "[{\"userId\":7,\"userName\":\"小明\",\"vagName\":\"阳光小区\",\"areaName\":\"上海\",\"qpicUrl\":\"\"},"
			+ "{\"userId\":8,\"userName\":\"老王\",\"qpicUrl\":\"\"}]";
	/**
	 * Card id 2 belongs to user 8; CARD_PHOTO links to it through sourceId 2.
	 */
	static final String CARD = "[{\"id\":2,\"userId\":8,\"linliName\":\"王师傅\",\"linliDesc\":\"上门修电脑\",\"backgroundUrl\":\"\"}]";
	static final String CARD_PHOTO = "[{\"qpicId\":50,\"sourceId\":2,\"qpicType\":17,\"qpicUrl\":\"\",\"qpicSmallUrl\":\"\"}]";

	/**
	 * Builds count news items for one user. For example news(8, 2) gives two items with newsId 1
	 * and 2, titles 新闻1 and 新闻2, and the same createDate; count 0 gives "[]".
	 */
	static String news(long userId, int count) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 1; i <= count; i++) {
			b.append(i > 1 ? "," : "").append("{\"newsId\":").append(i).append(",\"userId\":").append(userId)
					.append(",\"userName\":\"老王\",\"newsTitle\":\"新闻").append(i).append("\",\"newsContext\":\"内容").append(i)
					.append("\",\"createDate\":1500000000000}");
		}
		return b.append("]").toString();
	}

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void providerPageFollowAndFans() throws Exception {
		// Data for every table the page reads is put in before the activity is built.
		LocalService service = new LocalService().put("user", USERS).put("linliTong", CARD).put("image", CARD_PHOTO)
				.put("userSkill", "[{\"userId\":8,\"skillId\":3,\"skillName\":\"修电脑\"}]")
				.put("linliNews", news(8, 4));
		try {
			// as a provider card of the search list opens it
			final LinliOverViewActivity page = Robolectric.buildActivity(LinliOverViewActivity.class,
					new Intent().putExtra("PublishId", 8L)).setup().get();
			final TextView name = (TextView) page.findViewById(R.id.linliName);
			final ListView news = (ListView) page.findViewById(R.id.newsList);
			// Four news are seeded but only three rows are listed.
			UiWait.until("card and news shown", () -> "王师傅".equals(name.getText().toString())
					&& news.getAdapter().getCount() == 3);
			assertEquals("上门修电脑", ((TextView) page.findViewById(R.id.linliMark)).getText().toString());
			assertEquals("Ta的邻里通", ((TextView) page.findViewById(R.id.commonNaviText)).getText().toString());
			LinearLayout labels = (LinearLayout) page.findViewById(R.id.labelContainer);
			assertEquals(1, labels.getChildCount());
			assertEquals("修电脑", ((TextView) labels.getChildAt(0)).getText().toString());
			// Sending news is hidden on someone else's page.
			assertEquals(View.GONE, page.findViewById(R.id.sendNews).getVisibility());

			// four news: the third row leads to all of them
			View third = news.getAdapter().getView(2, null, news);
			TextView more = (TextView) third.findViewById(R.id.newsMore);
			assertEquals(View.VISIBLE, more.getVisibility());
			more.performClick();
			Intent all = shadowOf(page).getNextStartedActivity();
			assertEquals(LinliNewsMoreListActivity.class.getName(), all.getComponent().getClassName());
			// The full list is opened for the provider, user 8, under "UserId".
			assertEquals(8L, all.getLongExtra("UserId", -1));

			TextView follow = (TextView) page.findViewById(R.id.follow);
			assertEquals("关注", follow.getText().toString());
			// Following is confirmed by the "关注成功!" toast.
			UiWait.toast("关注成功!", () -> follow.performClick());
			UiWait.until("followed", () -> "取消关注".equals(follow.getText().toString()));
			// The fan count goes from 0 to 1 after the follow.
			assertEquals("粉丝: 1", ((TextView) page.findViewById(R.id.fans)).getText().toString());
			JSONObject fan = service.awaitRecord("follow");
			// The stored follow has the viewer as fanId and the provider as targetId.
			assertEquals(7L, fan.getLongValue("fanId"));
			assertEquals(8L, fan.getLongValue("targetId"));

			page.findViewById(R.id.fans).performClick();
			Intent fansIntent = shadowOf(page).getNextStartedActivity();
			assertEquals(LinliFansActivity.class.getName(), fansIntent.getComponent().getClassName());
			LinliFansActivity fans = Robolectric.buildActivity(LinliFansActivity.class, fansIntent).setup().get();
			final ListView fansList = ((PullToRefreshListView) fans.findViewById(R.id.listView)).getRefreshableView();
			// The pull-to-refresh list wraps its rows in a HeaderViewListAdapter; the inner
			// adapter counts only the fans, without header or footer rows.
			final ListAdapter fansRows = ((HeaderViewListAdapter) fansList.getAdapter()).getWrappedAdapter();
			UiWait.until("fans listed", () -> fansRows.getCount() == 1);
			View me = fansRows.getView(0, null, fansList);
			assertEquals("小明", ((TextView) me.findViewById(R.id.fansName)).getText().toString());

			// A second tap on the same button unfollows, and the count returns to 0.
			UiWait.toast("取消关注成功!", () -> follow.performClick());
			UiWait.until("unfollowed", () -> "关注".equals(follow.getText().toString()));
			assertEquals("粉丝: 0", ((TextView) page.findViewById(R.id.fans)).getText().toString());
		} finally {
			service.stop();
		}
	}
}
