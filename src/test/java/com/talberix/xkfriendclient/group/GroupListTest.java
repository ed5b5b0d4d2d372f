/*
 * Runs group-buy list screens under Robolectric against a seeded LocalService: the business list
 * and its category picker, the deal search, and switching the business area of a list. Each test
 * waits with UiWait for rows that load asynchronously, and follows a click to the Intent it
 * starts. Where a screen is opened for a result, the test builds that screen from the captured
 * Intent and hands its result back by hand. The service is stopped in a finally block in every
 * test.
 */
package com.talberix.xkfriendclient.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.dispatch.BaseGroupPurchaseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1 group-buy businesses and their categories, J4 switching the business area of a list. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {

	/**
	 * Data rows only: the HeaderViewListAdapter's wrapped adapter leaves out header and footer
	 * views, so list positions run one ahead of these when one header is present.
	 */
	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void businessesListedAndCategoryOpensItsList() throws Exception {
		// One business in category 51, and a two-level category tree: first level 5 (美食) holding
		// second level 51 (火锅).
		LocalService service = new LocalService()
				.put("business", "[{\"businessId\":91,\"businessName\":\"小肥羊\",\"cateId\":51,\"isGroup\":true}]")
				.put("mallCate1", "[{\"firstCateId\":5,\"firstCateName\":\"美食\",\"type\":\"group\"}]")
				.put("mallCate2", "[{\"cateId\":51,\"cateName\":\"火锅\",\"parentId\":5,\"type\":\"group\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class).putExtra("cityName", "合肥");
			GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, open).setup().get();
			PullToRefreshListView pull = (PullToRefreshListView) groups.findViewById(R.id.group_purchase_listview);
			final ListView list = pull.getRefreshableView();
			// the user pulls the list down (PullToRefresh 2.1.1's setRefreshing(false) starts no load)
			groups.onPullDownToRefresh(pull);
			UiWait.until("group businesses listed", () -> rows(list) == 1);
			// Position 1 skips the header; the row's rel_business_details area, not the whole row,
			// is clicked to open the shop.
			View row = list.getAdapter().getView(1, null, list);
			row.findViewById(R.id.rel_business_details).performClick();
			Intent shop = shadowOf(groups).getNextStartedActivity();
			assertEquals(GroupShopActivity.class.getName(), shop.getComponent().getClassName());
			// The shop id travels as the int extra bussinessId, spelled as the shop screen reads
			// it.
			assertEquals(91, shop.getIntExtra("bussinessId", 0));

			groups.findViewById(R.id.btn_type).performClick();
			// The category picker is opened for a result, so it comes from the for-result queue.
			Intent types = shadowOf(groups).getNextStartedActivityForResult().intent;
			assertEquals(GroupDispatchTypeActivity.class.getName(), types.getComponent().getClassName());
			final GroupDispatchTypeActivity typeScreen = Robolectric.buildActivity(GroupDispatchTypeActivity.class, types).setup().get();
			// The picker adds its fragments once the categories load, so an empty fragment list
			// means not ready.
			UiWait.until("first-level categories shown", () -> !typeScreen.getSupportFragmentManager().getFragments().isEmpty());
			// Index 0 is taken as the fragment whose grid lists the second-level categories.
			Fragment right = typeScreen.getSupportFragmentManager().getFragments().get(0);
			final GridView seconds = (GridView) right.getView().findViewById(R.id.listView);
			UiWait.until("second-level categories shown", () -> seconds.getAdapter().getCount() == 1);
			// Choosing 火锅 opens a new GroupListActivity filtered by the string extra DeptLowId
			// "51".
			seconds.performItemClick(null, 0, 0);
			Intent category = shadowOf(typeScreen).getNextStartedActivity();
			assertEquals(GroupListActivity.class.getName(), category.getComponent().getClassName());
			assertEquals("51", category.getStringExtra("DeptLowId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void searchListsMatchingDeals() throws Exception {
		// Only the first product's name contains 火锅, so the search should list exactly product 95.
		LocalService service = new LocalService()
				.put("product", "[{\"productId\":95,\"businessId\":91,\"productName\":\"双人火锅套餐\"},{\"productId\":96,\"businessId\":91,\"productName\":\"单人午餐\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), BusinessSearchActivity.class)
					.putExtra("searchResult", "火锅").putExtra("cityName", "合肥");
			BusinessSearchActivity search = Robolectric.buildActivity(BusinessSearchActivity.class, open).setup().get();
			final ListView deals = ((PullToRefreshListView) search.findViewById(R.id.listview_group_purchase)).getRefreshableView();
			UiWait.until("matching deal listed", () -> rows(deals) == 1);
			// Position 1 in the list is data row 0 behind the header, so the click opens product
			// 95.
			deals.performItemClick(null, 1, 1);
			Intent deal = shadowOf(search).getNextStartedActivity();
			assertEquals(GroupProductActivity.class.getName(), deal.getComponent().getClassName());
			assertEquals(95L, deal.getLongExtra("productId", 0));
		} finally {
			service.stop();
		}
	}

	@Test
	public void areaSwitchReloadsTheList() throws Exception {
		// Two businesses in different areas of 合肥: 41 in area 3 and 42 in area 4.
		LocalService service = new LocalService()
				.put("business", "[{\"businessId\":41,\"businessName\":\"张姐快餐\",\"areaId\":\"3\"},{\"businessId\":42,\"businessName\":\"鲜果铺\",\"areaId\":\"4\"}]")
				.put("area", "[{\"areaId\":\"3\",\"areaName\":\"三孝口\",\"cityName\":\"合肥\"},{\"areaId\":\"4\",\"areaName\":\"四牌楼\",\"cityName\":\"合肥\"}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), BaseGroupPurchaseListActivity.class).putExtra("cityName", "合肥");
			BaseGroupPurchaseListActivity businesses = Robolectric.buildActivity(BaseGroupPurchaseListActivity.class, open).setup().get();
			businesses.findViewById(R.id.shop_address).performClick();
			ShadowActivity shadow = shadowOf(businesses);
			ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
			assertEquals(SwitchingPositionActivity.class.getName(), pick.intent.getComponent().getClassName());

			SwitchingPositionActivity areas = Robolectric.buildActivity(SwitchingPositionActivity.class, pick.intent).setup().get();
			final GridView grid = (GridView) areas.findViewById(R.id.gridView);
			// The adapter is set only after the areas load, so it is checked for null before its
			// count is read.
			UiWait.until("areas shown", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
			// Picking position 1 chooses 四牌楼, areaId 4, and the picker finishes with result code
			// 100.
			grid.performItemClick(null, 1, 1);
			assertEquals(100, shadowOf(areas).getResultCode());
			// The result is delivered by hand, since Robolectric does not return it to the caller
			// itself.
			shadow.receiveResult(pick.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());

			final ListView list = ((PullToRefreshListView) businesses.findViewById(R.id.group_purchase_listview)).getRefreshableView();
			// After the area switch the list reloads with only business 42, whose area is 4;
			// getItem(1) skips the header.
			UiWait.until("businesses of the area listed", () -> rows(list) == 1);
			assertEquals("鲜果铺", ((com.talberix.datastructure.DispatchBusinessInfo) list.getAdapter().getItem(1)).getBusinessName());
		} finally {
			service.stop();
		}
	}
}
