/*
 * Exercises ShoppingSearchActivity opened with the area 合肥. An empty search is refused with a
 * toast, and a search for 绿 lists matching goods by section and is saved to the search history.
 * Tapping a product opens ShoppingInfoActivity, tapping a section's more row opens
 * ShoppingSearchMore for that kind, and the business button opens ShoppingSearchBusiness. Both
 * follow-up screens are loaded by calling onPullDownToRefresh directly, and their data rows are
 * counted with rows.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * H6 (old shopping search; only the old home page TempHomePage and its LauchAnimationDialog open it): goods found by
 * section, a section's "more" page, and the shops around.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingSearchTest {

	/**
	 * Pull-to-refresh lists wrap their adapter in a HeaderViewListAdapter, so the data rows are
	 * counted on the wrapped adapter, leaving out header and footer rows.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void goodsBySectionMoreAndShops() throws Exception {
		// 绿 matches 绿茶 of kind 5 and 绿植养护 of kind 6 but not 红茶, and of the two b58 shops only 绿叶超市
		// contains it.
		LocalService service = new LocalService()
				.put("product", "[{\"productId\":11,\"productName\":\"绿茶\",\"kind\":5,\"currentPrice\":12},"
						+ "{\"productId\":12,\"productName\":\"绿植养护\",\"kind\":6,\"currentPrice\":30},"
						+ "{\"productId\":13,\"productName\":\"红茶\",\"kind\":5,\"currentPrice\":15}]")
				.put("b58", "[{\"service_id\":7,\"title\":\"绿叶超市\",\"area_name\":\"合肥\"},{\"service_id\":8,\"title\":\"红星五金\",\"area_name\":\"合肥\"}]");
		try {
			// as the old home page's search icon opens it
			Intent open = new Intent(RuntimeEnvironment.getApplication(), ShoppingSearchActivity.class).putExtra("areaName", "合肥");
			ShoppingSearchActivity search = Robolectric.buildActivity(ShoppingSearchActivity.class, open).setup().get();
			EditText words = (EditText) search.findViewById(R.id.searchEdit);
			words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			assertEquals("对不起！搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
			words.setText("绿");
			words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			final ListView found = (ListView) search.findViewById(R.id.dataListview);
			// 购物: header, 绿茶, more; 服务: header, 绿植养护, more
			UiWait.until("goods listed by section", () -> found.getAdapter().getCount() == 6);
			assertEquals(View.VISIBLE, search.findViewById(R.id.searchDataLayout).getVisibility());
			// The single search is kept in the history as "绿,".
			assertEquals("绿,", InfoSharedPreferences.getSharedPreferences(search).getshoppingSearchHistory());

			// Position 1 is 绿茶, just under the first section header, so productId 11 is passed on.
			found.performItemClick(null, 1, 1);
			Intent product = shadowOf(search).getNextStartedActivity();
			assertEquals(ShoppingInfoActivity.class.getName(), product.getComponent().getClassName());
			assertEquals(11L, product.getLongExtra("productId", 0));

			// Position 2 is that section's more row, which passes the section's kind, 5.
			found.performItemClick(null, 2, 2);
			Intent more = shadowOf(search).getNextStartedActivity();
			assertEquals(ShoppingSearchMore.class.getName(), more.getComponent().getClassName());
			assertEquals(5, more.getIntExtra("type", 0));
			ShoppingSearchMore moreScreen = Robolectric.buildActivity(ShoppingSearchMore.class, more).setup().get();
			PullToRefreshListView morePull = (PullToRefreshListView) moreScreen.findViewById(R.id.moreListView);
			// The refresh is started by calling the listener method directly rather than by a
			// drag.
			moreScreen.onPullDownToRefresh(morePull);
			final ListView moreList = morePull.getRefreshableView();
			// Kind 5 holds 绿茶 and 红茶, and only 绿茶 contains the words, so one row is expected.
			UiWait.until("the mall goods holding the words listed", () -> rows(moreList) == 1);

			search.findViewById(R.id.searchBusiness).performClick();
			Intent shops = shadowOf(search).getNextStartedActivity();
			assertEquals(ShoppingSearchBusiness.class.getName(), shops.getComponent().getClassName());
			ShoppingSearchBusiness shopScreen = Robolectric.buildActivity(ShoppingSearchBusiness.class, shops).setup().get();
			PullToRefreshListView shopPull = (PullToRefreshListView) shopScreen.findViewById(R.id.businessListView);
			shopScreen.onPullDownToRefresh(shopPull);
			final ListView shopList = shopPull.getRefreshableView();
			UiWait.until("the shop holding the words listed", () -> rows(shopList) == 1);
		} finally {
			service.stop();
		}
	}
}
