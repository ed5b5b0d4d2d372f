/*
 * Opens the main frame on the Kotlin home tab for user 7 against a local service seeded with
 * categories, a menu box, one unread notification and top news. It checks the category tab, menu
 * item, news ticker and unread count built from those records. It then opens the message centre
 * from the home tab and checks that the notification is listed and written back as read. A second
 * test checks that a one-item news feed still fills the first news row. Each test stops its
 * service in a finally block, so its calls end before the next test.
 */
package com.talberix.kotlinAct.zuoLing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.kotlinAct.MessageAct.MessageActivity;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2: the Kotlin home tab builds its category tabs, menu, news ticker and unread badge; the message centre lists and reads the notifications. */
@RunWith(RobolectricTestRunner.class)
public class ZuoLingFragmentTest {

	@After
	public void tearDown() {
		// openHomeTab sets a signed-in user, so it is cleared after each test.
		App.mUsrInfo = null;
	}

	@Test
	public void kotlinHomeAndMessageCentre() throws Exception {
		// Every collection is written before the activity opens, because the home tab asks for
		// them as it builds.
		LocalService service = new LocalService()
				.put("mallCate", "[{\"cateId\":\"11\",\"cateName\":\"生鲜\",\"parentId\":\"0\"}]")
				.put("box", "[{\"treasure_box_id\":1,\"cateName\":\"家政服务\",\"type\":\"12\",\"isLogin\":0,\"sort\":1}]")
				.put("notification", "[{\"id\":1,\"userId\":7,\"isRead\":0,\"title\":\"订单已发货\",\"content\":\"您的订单已发货\"}]")
				.put("topnews", "[{\"title\":\"小区换新门禁\",\"category\":\"shehui\",\"url\":\"http://${host}/n/1\"},"
						+ "{\"title\":\"周末菜价平稳\",\"category\":\"caijing\",\"url\":\"http://${host}/n/2\"}]");
		// The finally stops the service even when an assertion fails, so its calls settle before
		// the next test.
		try {
			final MainFrameActivity activity = openHomeTab();
			UiWait.until("Kotlin home tab shown", () -> activity.findViewById(R.id.fragment_zuoling_tab1) != null);
			final TabLayout tabs = (TabLayout) activity.findViewById(R.id.fragment_zuoling_tab1);
			final RecyclerView menu = (RecyclerView) activity.findViewById(R.id.fragment_zuoling_tab_menu_box);
			final TextView count = (TextView) activity.findViewById(R.id.fragment_zuoling_message_center_count_tv);
			// One category record gives one tab, one box record gives one menu item, and one
			// notification with isRead 0 makes the unread count visible. The wait holds until all
			// three are in place.
			UiWait.until("tabs, menu and unread count shown", () -> tabs.getTabCount() == 1
					&& menu.getAdapter() != null && menu.getAdapter().getItemCount() == 1
					&& count.getVisibility() == View.VISIBLE);
			assertEquals("生鲜", tabs.getTabAt(0).getText().toString());
			final View news = activity.findViewById(R.id.fragment_zuoling_news1_layout);
			UiWait.until("news ticker shown", () -> activity.findViewById(R.id.fragment_zuoling_news_part_layout).getVisibility() == View.VISIBLE);
			assertEquals("小区换新门禁", ((TextView) news.findViewById(R.id.zuoling_news_title)).getText().toString());
			// The ticker shows a label for the category rather than its key.
			assertEquals("社会", ((TextView) news.findViewById(R.id.zuoling_news_type)).getText().toString());
			assertEquals("1", count.getText().toString());

			activity.findViewById(R.id.fragment_zuoling_message_center_layout).performClick();
			// Takes the intent the click started, so it is not seen again.
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());

			// The message centre is built from the same intent, so it gets the extras the home tab
			// put in.
			MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
			final ListView list = (ListView) messages.findViewById(R.id.message_list);
			UiWait.until("notifications listed", () -> list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("订单已发货", ((TextView) row.findViewById(R.id.message_item_title)).getText().toString());
			// The put record had isRead 0, so this waits for the service to record the change and
			// expects 1.
			assertEquals("notifications marked read", 1, service.awaitRecord("notification").getIntValue("isRead"));
		} finally {
			service.stop();
		}
	}

	// a news feed of a single item fills the first news row
	@Test
	public void singleNewsItemIsShown() throws Exception {
		// Only the news collection is seeded; the others are absent and read as empty.
		LocalService service = new LocalService()
				.put("topnews", "[{\"title\":\"小区换新门禁\",\"category\":\"shehui\",\"url\":\"http://${host}/n/1\"}]");
		try {
			final MainFrameActivity activity = openHomeTab();
			// The first check is there because the news layout may not exist until the home tab's
			// view is built.
			UiWait.until("news ticker shown", () -> activity.findViewById(R.id.fragment_zuoling_news_part_layout) != null
					&& activity.findViewById(R.id.fragment_zuoling_news_part_layout).getVisibility() == View.VISIBLE);
			View news = activity.findViewById(R.id.fragment_zuoling_news1_layout);
			assertEquals("小区换新门禁", ((TextView) news.findViewById(R.id.zuoling_news_title)).getText().toString());
		} finally {
			service.stop();
		}
	}

	/** The main frame on the Kotlin home tab for user 7, the phone located before (the home pages use the saved city). */
	private static MainFrameActivity openHomeTab() {
		// Saved before the activity is built, so the home pages find a city.
		SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
		MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		// Tab index 6 is the one whose views these tests look up.
		activity.swithcTab(6);
		return activity;
	}
}
