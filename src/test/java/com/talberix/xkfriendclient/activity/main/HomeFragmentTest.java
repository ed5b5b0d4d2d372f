/*
 * Checks the home tab of the main frame against a local service seeded with one treasure-box
 * entry, one news item, one nearby store and one essay. The test waits until all four are shown
 * together, lays out the lists so their rows exist, reads the first store's texts, then taps the
 * box entry and the two "more" links. Tab indices are read through getCurrentTab after each link.
 */
package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListWithNet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C1: the home tab fills its treasure box, headline, nearby stores and shared articles from the service. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Measures at exactly 1080 wide and at most 4000 high, then lays out at the measured height,
	 * so a list creates its rows and getChildAt(0) returns one. The AT_MOST cap bounds the height
	 * of a list that would otherwise grow with its content.
	 */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, 1080, view.getMeasuredHeight());
	}

	@Test
	public void homeShowsServiceDataAndItsLinksOpenTheirPages() throws Exception {
		LocalService service = new LocalService()
				.put("box", "[{\"treasure_box_id\":1,\"cateName\":\"家政服务\",\"type\":\"12\",\"isLogin\":0,\"sort\":1}]")
				.put("news", "[{\"newsId\":1,\"type\":9,\"title\":\"小区停水通知\"}]")
				.put("b58", "[{\"service_id\":3,\"buss58_id\":\"5\",\"company_name\":\"好邻居超市\",\"star\":\"4.5\","
						+ "\"distance\":\"850\",\"dispatch_start\":\"20\",\"dispatch_fee\":\"5\",\"type\":0}]")
				.put("essay", "[{\"essayId\":4,\"essayTitle\":\"邻里分享\",\"userId\":2}]");
		try {
			// the phone located itself before (the home pages use the saved city)
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			final RecyclerView box = (RecyclerView) activity.findViewById(R.id.recycle_treasure);
			final RecyclerView stores = (RecyclerView) activity.findViewById(R.id.recycle_homepage);
			final RecyclerView essays = (RecyclerView) activity.findViewById(R.id.neighbor_shareNews_content);
			final TextView notice = (TextView) activity.findViewById(R.id.notice);
			// One condition covers all four sources because they arrive separately; waiting on any
			// one of them alone could let the asserts below run before the others are filled.
			UiWait.until("home data shown", () -> box.getAdapter() != null && box.getAdapter().getItemCount() == 1
					&& stores != null && stores.getAdapter() != null && stores.getAdapter().getItemCount() == 1
					&& essays.getAdapter() != null && essays.getAdapter().getItemCount() == 1
					&& "小区停水通知".equals(notice.getText().toString()));

			layout(stores);
			assertEquals("好邻居超市", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_title_home_recycle)).getText().toString());
			// The seeded distance "850" is shown with a metre suffix, as "850m".
			assertEquals("850m", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_distance_home_recycle)).getText().toString());

			// a box entry whose type is a number opens that second-level menu
			layout(box);
			// The box entry's type "12" is numeric, so it opens the second-level list with CATEID
			// "12" and the category name as TITLE.
			box.getChildAt(0).findViewById(R.id.root_view).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertNotNull(next);
			assertEquals(LifeServiceListWithNet.class.getName(), next.getComponent().getClassName());
			assertEquals("12", next.getStringExtra("CATEID"));
			assertEquals("家政服务", next.getStringExtra("TITLE"));

			// the "more" links switch tabs: services, then articles
			activity.findViewById(R.id.tv_click_more_houseservice_homepage).performClick();
			// The services "more" link selects tab 2.
			assertEquals(2, activity.getCurrentTab());
			// Returns to the home tab so the articles link is reachable, and its click then
			// selects tab 4.
			activity.swithcTab(0);
			activity.findViewById(R.id.neighbor_shareNews_more).performClick();
			assertEquals(4, activity.getCurrentTab());
		} finally {
			service.stop();
		}
	}
}
