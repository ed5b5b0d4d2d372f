/*
 * Tests the order list MyOrderListActivity, the order detail and the logistics screen against a
 * LocalService seeded with one order of user 7 under "order". ORDER is the base fixture, and tests
 * that need another state derive it with String.replace. Each replaced text must match the fixture
 * exactly, or the order is seeded unchanged. Rows are found by searching the whole view tree for
 * PullToRefreshListView widgets rather than by id, since a tab's content sits inside a frame.
 * firstOrderRow and lists do that search, and openOrders waits until it finds a row.
 */
package com.talberix.xkfriendclient.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.shopping.ShoppingOrderDetailActivity;
import com.talberix.xkfriendclient.shopping.ShoppingOrderLogisticsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I6 and I7: my shopping orders list the unpaid order, and its row opens the order detail; a shipped order shows its logistics. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

	/**
	 * One unpaid mall order, id 9, of the signed-in user 7 from business 3, with a single product
	 * line of two items; payment, order and product prices are all 25.0, and the express info has
	 * no carrier name.
	 */
	static final String ORDER = "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\",\"status\":\"unpaid\",\"orderStatus\":\"unpaid\","
			+ "\"orderStatusExplain\":\"待付款\",\"orderNo\":\"20261217\",\"paymentPrice\":25.0,\"orderPrice\":25.0,"
			+ "\"productPrice\":25.0,\"expressPrice\":0,\"fullCut\":0,\"productTotal\":2,\"paymentFlg\":false,\"deleteFlg\":true,"
			+ "\"completeFlg\":false,\"canCommentFlg\":false,\"expressViewFlg\":false,\"warningFlg\":false,\"mergePay\":0,\"placeTime\":1765940000,"
			+ "\"consignee\":\"王小二\",\"consigneeContact\":\"13812345678\",\"consigneeAddress\":\"长江路1号\",\"message\":\"\",\"expressInfo\":{\"expressName\":\"\"},"
			+ "\"businessInfo\":{\"businessId\":3,\"businessName\":\"茶铺\"},"
			+ "\"productList\":[{\"productId\":1,\"productName\":\"绿茶\",\"currentPrice\":12.5,\"placeNumber\":2,"
			+ "\"indexPicThumb\":\"\",\"status\":\"normal\",\"applyFlg\":false,\"applyOverdueFlg\":false}]}]";

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/** The order list screen opened with these extras, once its first order is listed. */
	private static MyOrderListActivity openOrders(Intent intent) throws Exception {
		MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class, intent).setup().get();
		final View root = activity.getWindow().getDecorView();
		// Searches from the decor view, since the list holding the order may sit anywhere in the
		// content of the tab shown.
		UiWait.until("order listed", () -> firstOrderRow(root) != null);
		return activity;
	}

	/** The first row of the first order list that has one. */
	public static View firstOrderRow(View root) {
		for (PullToRefreshListView p : lists(root, new java.util.ArrayList<PullToRefreshListView>())) {
			ListView list = p.getRefreshableView();
			// A list counts only when its adapter has more entries than headers and footers
			// together: with one header, no footer and a count of 2, the row built is the one at
			// position 1, the first order.
			if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()) {
				// Builds a fresh row view from the adapter rather than reading a laid-out child,
				// so a row is returned even for a list that has not been laid out.
				return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
			}
		}
		// Null while no list holds an order yet, which the wait in openOrders relies on.
		return null;
	}

	static java.util.List<PullToRefreshListView> lists(View v, java.util.List<PullToRefreshListView> out) {
		// Depth-first in child order; the search does not descend into a PullToRefreshListView it
		// has collected, so lists nested inside one are not added.
		if (v instanceof PullToRefreshListView) {
			out.add((PullToRefreshListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void unpaidOrderListedAndOpened() throws Exception {
		LocalService service = new LocalService().put("order", ORDER);
		try {
			// as "my orders" opens the shopping tab
			MyOrderListActivity activity = openOrders(new Intent().putExtra("from", 5));
			final View root = activity.getWindow().getDecorView();
			View row = firstOrderRow(root);
			assertEquals("茶铺", ((TextView) row.findViewById(R.id.tv_business_name)).getText().toString());
			// The total shows 25.0 with the currency sign and two decimals.
			assertEquals("￥25.00", ((TextView) row.findViewById(R.id.tv_total_price)).getText().toString());

			row.findViewById(R.id.shop_order).performClick();
			Intent detail = shadowOf(activity).getNextStartedActivity();
			assertEquals(ShoppingOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
			// The row's order area opens the detail with order id 9 as an int extra.
			assertEquals(9, detail.getIntExtra("orderId", 0));

			final ShoppingOrderDetailActivity details = Robolectric.buildActivity(ShoppingOrderDetailActivity.class, detail)
					.setup().get();
			final TextView consignee = (TextView) details.findViewById(R.id.tv_name);
			// The detail loads the order on its own, so the test waits for the consignee name
			// before checking the other fields.
			UiWait.until("detail shown", () -> "王小二".equals(consignee.getText().toString()));
			assertEquals("长江路1号", ((TextView) details.findViewById(R.id.tv_address)).getText().toString());
			assertEquals("茶铺", ((TextView) details.findViewById(R.id.tv_shopping_name)).getText().toString());
			// The order number is shown after a fixed label.
			assertEquals("订单号：20261217", ((TextView) details.findViewById(R.id.tv_order_num)).getText().toString());
		} finally {
			service.stop();
		}
	}

	// another tab replaces the list shown, and going back shows the first list again
	@Test
	public void switchingTabsShowsOneList() throws Exception {
		LocalService service = new LocalService().put("order", ORDER);
		try {
			MyOrderListActivity activity = openOrders(new Intent().putExtra("from", 5));
			final View root = activity.getWindow().getDecorView();
			// The frame that holds the content of the selected tab.
			ViewGroup lists = (ViewGroup) activity.findViewById(R.id.frame_container);
			((RadioButton) activity.findViewById(R.id.rb_dispathcing)).setChecked(true);
			// Checking the radio button switches tabs through the main looper; idling the looper
			// runs that switch before the child count is read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			// One child means the new tab's content replaced the shopping list instead of being
			// added beside it.
			assertEquals(1, lists.getChildCount());
			((RadioButton) activity.findViewById(R.id.rb_shopping)).setChecked(true);
			UiWait.until("order listed again", () -> firstOrderRow(root) != null);
			// Back on the shopping tab, the frame still holds just one list.
			assertEquals(1, lists.getChildCount());
		} finally {
			service.stop();
		}
	}

	// a received order whose only action is rating still shows its button row with the rate button
	@Test
	public void orderToRateShowsItsButtons() throws Exception {
		// Turns the base order into a received order, status commed, that can be rated but not
		// deleted.
		LocalService service = new LocalService().put("order", ORDER.replace("\"status\":\"unpaid\",\"orderStatus\":\"unpaid\"",
				"\"status\":\"commed\",\"orderStatus\":\"commed\"").replace("\"deleteFlg\":true", "\"deleteFlg\":false")
				.replace("\"canCommentFlg\":false", "\"canCommentFlg\":true"));
		try {
			// Adds the index extra 1 to the from extra used in the other tests.
			MyOrderListActivity activity = openOrders(new Intent().putExtra("from", 5).putExtra("index", 1));
			View row = firstOrderRow(activity.getWindow().getDecorView());
			// Both the button row and the rate button must show, even though rating is the order's
			// only action.
			assertEquals(View.VISIBLE, row.findViewById(R.id.funtion_layout).getVisibility());
			assertEquals(View.VISIBLE, row.findViewById(R.id.btn_command).getVisibility());
		} finally {
			service.stop();
		}
	}

	// I7: the detail of a shipped order opens its logistics: carrier, waybill and the parcel's trace
	@Test
	public void shippedOrderShowsItsLogistics() throws Exception {
		// Marks the order's logistics as viewable and gives it a carrier, a waybill number and two
		// trace entries.
		LocalService service = new LocalService().put("order", ORDER.replace("\"expressViewFlg\":false", "\"expressViewFlg\":true")
				.replace("\"expressInfo\":{\"expressName\":\"\"}", "\"expressInfo\":{\"expressName\":\"顺丰\",\"expressNo\":\"SF1001\","
						+ "\"expressTraces\":{\"Traces\":[{\"AcceptStation\":\"合肥已揽件\",\"AcceptTime\":\"2026-12-15 09:00\"},"
						+ "{\"AcceptStation\":\"派送中\",\"AcceptTime\":\"2026-12-16 10:00\"}]}}"));
		try {
			final ShoppingOrderDetailActivity details = Robolectric.buildActivity(ShoppingOrderDetailActivity.class,
					new Intent().putExtra("orderId", 9)).setup().get();
			final View check = details.findViewById(R.id.btn_check);
			// The test waits for the check button to show once the detail has loaded the order.
			UiWait.until("logistics offered", () -> check.getVisibility() == View.VISIBLE);
			check.performClick();
			Intent open = shadowOf(details).getNextStartedActivity();
			assertEquals(ShoppingOrderLogisticsDetailActivity.class.getName(), open.getComponent().getClassName());

			ShoppingOrderLogisticsDetailActivity logistics = Robolectric.buildActivity(ShoppingOrderLogisticsDetailActivity.class, open).setup().get();
			final TextView carrier = (TextView) logistics.findViewById(R.id.tv_logistics_name);
			UiWait.until("carrier shown", () -> "顺丰".equals(carrier.getText().toString()));
			assertEquals("SF1001", ((TextView) logistics.findViewById(R.id.tv_logistics_function)).getText().toString());
			RecyclerView trace = (RecyclerView) logistics.findViewById(R.id.recycle_shopping_order_logistics_details);
			// Two trace rows, one for each trace entry in the fixture.
			assertEquals(2, trace.getAdapter().getItemCount());
		} finally {
			service.stop();
		}
	}
}
