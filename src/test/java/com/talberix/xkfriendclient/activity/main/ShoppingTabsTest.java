/*
 * Drives the main frame's mall tabs against a local service that answers product and banner
 * requests with fixed JSON. The first test opens the frame on tab 1, waits for the recommended
 * list, checks the categories entry and the product page it opens, then switches to tab 7 and
 * waits for that tab's list. The second test opens tab 7 with a banner of type "1" and checks that
 * tapping it starts nothing. Each test saves the located city first, and tearDown clears the
 * static signed-in user.
 */
package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;
import com.talberix.xkfriendclient.shopping.ShoppingTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H1: the mall tabs (the Java mall tab 1 and the Kotlin mall tab 7) list the recommended products, which open the product page; H2: the categories entry. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingTabsTest {

	/**
	 * One product, so every list fed from it is expected to hold exactly one item; its
	 * currentPrice 12.5 is what the price label must show as ￥12.50.
	 */
	static final String PRODUCTS = "[{\"productId\":1,\"productName\":\"绿茶\",\"businessId\":3,\"currentPrice\":12.5,"
			+ "\"originalPrice\":15,\"productCount\":5,\"status\":\"normal\",\"indexPicThumb\":\"\"}]";

	@After
	public void tearDown() {
		// App.mUsrInfo is static, so clearing it keeps one test's signed-in user from reaching the
		// next.
		App.mUsrInfo = null;
	}

	/**
	 * Measures at an exact 1080 width and at most 1920 height, then lays out, so the RecyclerView
	 * creates its row views; before a layout getChildAt(0) has no row to return.
	 */
	static RecyclerView laidOut(RecyclerView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	@Test
	public void recommendedProductsListedAndOpened() throws Exception {
		LocalService service = new LocalService().put("product", PRODUCTS);
		try {
			// the city the splash located and stored before the main frame opens
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			// The index extra picks the tab the frame opens on; the other test passes none.
			Intent open = new Intent(RuntimeEnvironment.getApplication(), MainFrameActivity.class).putExtra("index", 1);
			final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class, open).setup().get();
			final RecyclerView recommended = (RecyclerView) activity.findViewById(R.id.recycle_recommend_fragment_shopping);
			UiWait.until("recommended listed", () -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 1);
			// the entries show their names; 商城 opens the categories (H2)
			Screens.tap(Screens.withText(activity.findViewById(R.id.otherGridView), "商城"));
			// getNextStartedActivity takes the intent off the queue, so the call after the row
			// click sees the product intent rather than this one.
			assertEquals(ShoppingTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			View item = laidOut(recommended).getChildAt(0);
			assertEquals("绿茶", ((TextView) item.findViewById(R.id.tv_name_item)).getText().toString());
			assertEquals("￥12.50", ((TextView) item.findViewById(R.id.tv_price_item)).getText().toString());
			item.findViewById(R.id.rl_bottom_item_recommend_fragment_shopping).performClick();
			Intent product = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShoppingInfoActivity.class.getName(), product.getComponent().getClassName());
			// productId 1 from PRODUCTS arrives as a long extra; the default 0 would show it was
			// missing.
			assertEquals(1L, product.getLongExtra("productId", 0));

			activity.swithcTab(7);
			UiWait.until("mall tab listed", () -> {
				// Looked up inside the predicate on each check, since the tab's view may not exist
				// yet when the switch returns.
				RecyclerView chosen = (RecyclerView) activity.findViewById(R.id.fragment_shopping_mall_choose_product_recyclerView);
				return chosen != null && chosen.getAdapter() != null && chosen.getAdapter().getItemCount() == 1;
			});
		} finally {
			// Runs whether or not an assertion fails, so the service is stopped before the next
			// test starts its own.
			service.stop();
		}
	}

	// the mall tab's banner of a type this version does not know (the service's "1") only says so
	@Test
	public void unknownBannerTypeOpensNothing() throws Exception {
		LocalService service = new LocalService().put("banner",
				"[{\"id\":1,\"bannerPosition\":\"headerBanner\",\"sort\":1,\"type\":\"1\",\"value\":\"\",\"imageUrl\":\"\"}]");
		try {
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			activity.swithcTab(7);
			UiWait.until("banner shown", () -> {
				View banner = activity.findViewById(R.id.fragment_shopping_mall_tab_banner);
				// The banner's first child is its ViewPager; one page matches the one banner
				// record sent.
				return banner != null && ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getChildCount() == 1;
			});
			ViewPager pages = (ViewPager) ((ViewGroup) activity.findViewById(R.id.fragment_shopping_mall_tab_banner)).getChildAt(0);
			UiWait.toast("未知类型", () -> pages.getChildAt(0).performClick());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			service.stop();
		}
	}
}
