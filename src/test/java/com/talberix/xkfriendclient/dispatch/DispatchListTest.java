/*
 * Drives the delivery screens end to end under Robolectric against a LocalService seeded with JSON
 * records. One test walks from the category screen to a category's business list and on to a shop,
 * and the other opens the business search with a query. Each test seeds its service first and
 * waits with UiWait for the lists that load asynchronously to fill. It then checks the Intent each
 * click starts, and stops the service in a finally block so a failed assertion does not leave it
 * running.
 */
package com.talberix.xkfriendclient.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K1 delivery categories, K2 the delivery businesses of a category and the delivery search. */
@RunWith(RobolectricTestRunner.class)
public class DispatchListTest {

	/**
	 * Counts only data rows, because the wrapped adapter of a HeaderViewListAdapter leaves out
	 * header and footer views; the list must be wrapped this way or the cast throws.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void categoryOpensItsBusinessesAndABusinessItsShop() throws Exception {
		// One top-level category 外卖 with two children (21 快餐, 22 水果), and one business in each
		// child category, so picking child 21 should list business 41 only.
		LocalService service = new LocalService()
				.put("busCate", "[{\"cateId\":2,\"cateName\":\"外卖\",\"req_type\":\"0\",\"first_cate_id\":\"2\",\"childList\":["
						+ "{\"cateId\":21,\"cateName\":\"快餐\",\"req_type\":\"0\"},{\"cateId\":22,\"cateName\":\"水果\",\"req_type\":\"0\"}]}]")
				.put("business", "[{\"businessId\":41,\"businessName\":\"张姐快餐\",\"cateId\":21,\"type\":\"dispatch\"},"
						+ "{\"businessId\":42,\"businessName\":\"鲜果铺\",\"cateId\":22,\"type\":\"dispatch\"}]");
		try {
			DispatchTagsActivity tags = Robolectric.buildActivity(DispatchTagsActivity.class).setup().get();
			final RecyclerView list = (RecyclerView) tags.findViewById(R.id.tag_list);
			// The categories load asynchronously; one item is the single top-level category, with
			// its children nested inside it rather than listed as items.
			UiWait.until("categories listed", () -> list.getAdapter().getItemCount() == 1);
			// A RecyclerView creates no child views until it is measured and laid out, so without
			// these two calls getChildAt(0) would return null.
			list.measure(0, 0);
			list.layout(0, 0, 1080, 1920);
			View row = list.getChildAt(0);
			assertEquals("外卖", ((TextView) row.findViewById(R.id.title)).getText().toString());
			GridLayout children = (GridLayout) row.findViewById(R.id.child_list);
			assertEquals(2, children.getChildCount());
			// Clicking the first child, 快餐, starts the business list with the child's cateId
			// passed as the string extra DeptLowId ("21", not the int 21).
			children.getChildAt(0).performClick();
			Intent open = shadowOf(tags).getNextStartedActivity();
			assertEquals(BaseGroupPurchaseListActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("21", open.getStringExtra("DeptLowId"));

			// The business screen is built from the captured Intent, so it sees the same DeptLowId
			// extra the category screen set.
			BaseGroupPurchaseListActivity businesses = Robolectric.buildActivity(BaseGroupPurchaseListActivity.class, open).setup().get();
			PullToRefreshListView pull = (PullToRefreshListView) businesses.findViewById(R.id.group_purchase_listview);
			final ListView shops = pull.getRefreshableView();
			// the user pulls the list down (PullToRefresh 2.1.1's setRefreshing(false) starts no load)
			businesses.onPullDownToRefresh(pull);
			UiWait.until("businesses of the category listed", () -> rows(shops) == 1);
			// Position 1 rather than 0 because the wrapping adapter puts a header before the data;
			// with one data row, position 1 is business 41.
			View shop = shops.getAdapter().getView(1, null, shops);
			shop.performClick();
			Intent shopIntent = shadowOf(businesses).getNextStartedActivity();
			assertEquals(DistributionShopActivity.class.getName(), shopIntent.getComponent().getClassName());
			assertEquals(41, shopIntent.getIntExtra("businessId", 0));
		} finally {
			service.stop();
		}
	}

	@Test
	public void searchListsMatchingBusinesses() throws Exception {
		LocalService service = new LocalService()
				.put("business", "[{\"businessId\":41,\"businessName\":\"张姐快餐\",\"type\":\"dispatch\"},"
						+ "{\"businessId\":42,\"businessName\":\"鲜果铺\",\"type\":\"dispatch\"}]");
		try {
			// Searches for 快餐: of the two seeded businesses only 张姐快餐 contains it, hence the wait
			// for exactly one row.
			Intent open = new Intent(RuntimeEnvironment.getApplication(), DispatchBusinessSearchActivity.class)
					.putExtra("searchResult", "快餐").putExtra("cityName", "合肥");
			DispatchBusinessSearchActivity search = Robolectric.buildActivity(DispatchBusinessSearchActivity.class, open).setup().get();
			final ListView found = ((PullToRefreshListView) search.findViewById(R.id.listview_business)).getRefreshableView();
			UiWait.until("matching business listed", () -> rows(found) == 1);
		} finally {
			service.stop();
		}
	}
}
