/*
 * Walks the points mall screens against LocalService with user 7 signed in: the shop lists
 * commodities and exchanges one through a confirm dialog, then the shop's buttons open the full
 * commodity list and the user's points list, and that list opens the rules screen. start and stop
 * bracket each test, creating the service and user before it and tearing both down after it.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** M8: the points mall (nothing in the app opens it): commodities, exchanging, one's points, the rules. */
@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {
	/**
	 * Shared between start and stop so stop can shut down the service start created.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		// Seeds two house records for user 7, one in each of two areas.
		service = new LocalService().put("house", "[{\"userId\":7,\"vagId\":1,\"vagName\":\"东园\",\"houseNum\":\"301\"},"
				+ "{\"userId\":7,\"vagId\":2,\"vagName\":\"西园\",\"houseNum\":\"102\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		// The service is stopped first, then the signed-in user cleared.
		service.stop();
		App.mUsrInfo = null;
	}

	/**
	 * Counts data rows only: with no adapter yet it gives 0, so UiWait.until can poll before
	 * loading ends, and otherwise header and footer views are subtracted; an adapter count of 4
	 * with one header and one footer gives 2.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void exchangesACommodityAndOpensTheOtherPages() throws Exception {
		IntegralShopActivity shop = Robolectric.buildActivity(IntegralShopActivity.class).setup().get();
		final ListView commodities = (ListView) shop.findViewById(R.id.MyListView);
		UiWait.until("commodities listed", () -> rows(commodities) == 2);
		View row = commodities.getAdapter().getView(0, null, commodities);
		row.findViewById(R.id.btn_conversion).performClick();
		// Exchanging asks for confirmation, and the success toast is read only after 确定 is
		// pressed.
		Screens.pressInDialog("确定");
		assertEquals("恭喜兑换成功！", ShadowToast.getTextOfLatestToast());

		shop.findViewById(R.id.ziyoudui).performClick();
		IntegralCommodityListActivity all = Robolectric.buildActivity(IntegralCommodityListActivity.class,
				shadowOf(shop).getNextStartedActivity()).setup().get();
		final ListView allRows = ((PullToRefreshListView) all.findViewById(R.id.listview)).getRefreshableView();
		UiWait.until("all commodities listed", () -> rows(allRows) == 2);

		shop.findViewById(R.id.ry_intergral_my).performClick();
		Intent mine = shadowOf(shop).getNextStartedActivity();
		IntegralSubsidiaryActivity points = Robolectric.buildActivity(IntegralSubsidiaryActivity.class, mine).setup().get();
		final ListView pointRows = ((PullToRefreshListView) points.findViewById(R.id.listview)).getRefreshableView();
		// Waits for two point rows on the user's points screen.
		UiWait.until("points listed", () -> rows(pointRows) == 2);
		points.findViewById(R.id.btn_IntegrationRule).performClick();
		Intent rules = shadowOf(points).getNextStartedActivity();
		assertEquals(IntegrationRuleActivity.class.getName(), rules.getComponent().getClassName());
		// setup only has to complete without throwing; nothing on the rules screen is checked.
		Robolectric.buildActivity(IntegrationRuleActivity.class, rules).setup();
	}
}
