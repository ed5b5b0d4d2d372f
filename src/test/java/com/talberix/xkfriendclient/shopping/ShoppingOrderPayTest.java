/*
 * Covers the checkout path. ShoppingSubmitOrderActivity receives a cart of two products from two
 * shops, and the delivery address is changed through ShoppingAddressActivity, whose result is
 * handed back with receiveResult. Placing the order must store one unpaid order per shop and open
 * GroupBuyConfirmOrdersActivity with both order ids. ShoppingOrderDetailActivity is then opened
 * for the first order to check that paying offers both orders together. A separate test checks
 * that the confirm screen's pay button leaves an unpaid order unpaid and shows a toast. logIn sets
 * user 7 in the static App.mUsrInfo, which tearDown clears.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GetShoppingOrderInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;
import com.talberix.xkfrienddiag.MyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** I2, I3 and I4: a cart of two shops is submitted to the address picked from the list as one order per shop, paid together; paying ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderPayTest {

	/**
	 * Two addresses of user 7: 5 is the default and 6 is not, and after the picker the order is
	 * expected to carry 6.
	 */
	static final String ADDRESS = "[{\"addressId\":5,\"userId\":7,\"name\":\"王小二\",\"contact\":\"13812345678\","
			+ "\"provinceName\":\"安徽\",\"cityName\":\"合肥\",\"address\":\"长江路1号\",\"isDefault\":1},"
			+ "{\"addressId\":6,\"userId\":7,\"name\":\"李四\",\"contact\":\"13900000000\",\"address\":\"黄河路2号\",\"isDefault\":0}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Signs in user 7, the owner of the seeded addresses, under the same name as the default
	 * address.
	 */
	static void logIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "王小二";
		App.mUsrInfo = user;
	}

	/**
	 * Builds one cart entry; every entry uses customization 11, and number is the quantity that
	 * becomes the order's productTotal.
	 */
	private static GetShoppingOrderInfo item(int productId, int number) {
		GetShoppingOrderInfo item = new GetShoppingOrderInfo();
		item.setProductId(productId);
		item.setNumber(number);
		item.setBusProductCustomizationPropertyId(11);
		return item;
	}

	@Test
	public void orderSubmittedOpensPayment() throws Exception {
		// a second shop (4) sells bread (2)
		LocalService service = new LocalService()
				.put("business", ShoppingInfoTest.BUSINESS.replace("]", ",{\"businessId\":4,\"businessName\":\"面包房\"}]"))
				.put("product", ShoppingInfoTest.PRODUCT.replace("]", "," + ShoppingInfoTest.PRODUCT.substring(1)
						.replace("\"productId\":1", "\"productId\":2").replace("\"businessId\":3", "\"businessId\":4")))
				.put("address", ADDRESS);
		try {
			logIn();
			// as the cart's "go pay" hands over the chosen products, of two shops
			ArrayList<GetShoppingOrderInfo> products = new ArrayList<>();
			products.add(item(1, 2));
			products.add(item(2, 1));
			Bundle extras = new Bundle();
			extras.putSerializable("productList", products);
			final ShoppingSubmitOrderActivity activity = Robolectric.buildActivity(ShoppingSubmitOrderActivity.class,
					new Intent().putExtras(extras)).setup().get();
			final TextView name = (TextView) activity.findViewById(R.id.tv_name);
			// The submit screen first shows the default address, 王小二, loaded asynchronously.
			UiWait.until("address shown", () -> "王小二".equals(name.getText().toString()));
			// I3: another address is picked from the list, which closes and hands it back
			activity.findViewById(R.id.ry_shopping_address).performClick();
			ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
			ShoppingAddressActivity addresses = Robolectric.buildActivity(ShoppingAddressActivity.class, open.intent).setup().get();
			final ListView rows = (ListView) addresses.findViewById(R.id.ListView);
			UiWait.until("addresses listed", () -> rows.getAdapter().getCount() == 3);
			// the default address (王小二) is deleted by a long press: the other one becomes the default
			rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
			((MyDialog) ReflectionHelpers.getField(addresses, "myDialog")).okBtn.performClick();
			// Once default 5 is deleted, the one remaining record, 6, must have become the
			// default.
			assertEquals(1, service.awaitRecords("address").getJSONObject(0).getIntValue("isDefault"));
			// the newest address (李四) comes first
			rows.performItemClick(null, 0, 0);
			// Picking a row closes the picker; its result intent is then delivered to the submit
			// screen by hand with receiveResult, which updates the shown name.
			assertTrue(addresses.isFinishing());
			shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
			assertEquals("李四", name.getText().toString());

			activity.findViewById(R.id.btn_buy_now).performClick();
			// The screen finishes once the orders are placed and the payment screen is started.
			UiWait.until("order placed", activity::isFinishing);
			// one order per shop, paid together
			JSONArray orders = service.awaitRecords("order");
			assertEquals(2, orders.size());
			JSONObject order = orders.getJSONObject(0);
			assertEquals(7L, order.getLongValue("userId"));
			assertEquals(6L, order.getLongValue("addressId"));
			assertEquals("unpaid", order.getString("status"));
			// Two pieces of product 1 at 12.5 give 25.0, and productTotal is that quantity, 2.
			assertEquals(25.0, order.getDoubleValue("paymentPrice"), 0.001);
			// two pieces of its one product
			assertEquals(2, order.getIntValue("productTotal"));
			assertEquals(4L, orders.getJSONObject(1).getLongValue("businessId"));
			Intent pay = shadowOf(activity).getNextStartedActivity();
			assertEquals(GroupBuyConfirmOrdersActivity.class.getName(), pay.getComponent().getClassName());
			assertEquals(5, pay.getIntExtra("from", 0));
			// The payment screen gets both order ids joined by a comma, with the first stored
			// order first.
			assertEquals(order.getString("orderId") + "," + orders.getJSONObject(1).getString("orderId"), pay.getStringExtra("orderId"));

			// I4: the order's detail (as the order list opens a merged order) pays both shops' orders together
			final ShoppingOrderDetailActivity detail = Robolectric.buildActivity(ShoppingOrderDetailActivity.class,
					new Intent().putExtra("orderId", order.getIntValue("orderId")).putExtra("mergepay", 1)).setup().get();
			// The pay button is polled because the detail loads asynchronously; the merge popup
			// must then list two orders, one per shop.
			UiWait.until("pay offered", () -> detail.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
			detail.findViewById(R.id.btn_pay).performClick();
			UiWait.until("orders to pay together", () -> {
				PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				RecyclerView list = p == null ? null : (RecyclerView) p.getContentView().findViewById(R.id.recycle_merge_pay_dialog);
				return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
			});
		} finally {
			service.stop();
		}
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		// A single unpaid order 9 of user 7 for 25.0.
		LocalService service = new LocalService().put("order", "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\","
				+ "\"status\":\"unpaid\",\"paymentPrice\":25.0}]");
		try {
			logIn();
			// as the submit-order screen opens it
			Intent intent = new Intent().putExtra("from", 5).putExtra("price", 25.0f).putExtra("productId", 1)
					.putExtra("orderId", "9").putExtra("bocPrice", 25.0f).putExtra("bocDesc", "");
			final GroupBuyConfirmOrdersActivity activity = Robolectric.buildActivity(GroupBuyConfirmOrdersActivity.class, intent)
					.setup().get();
			// The price extra 25.0f is shown with two decimals after the ￥ sign.
			assertEquals("￥25.00", ((TextView) activity.findViewById(R.id.total_price)).getText().toString());
			UiWait.toast("支付未完成,订单未支付", () -> activity.findViewById(R.id.confirm_order_btn).performClick());
			// The screen stays open after the unfinished payment, and the stored status is still
			// unpaid.
			assertFalse(activity.isFinishing());
			assertEquals("unpaid", service.records("order").getJSONObject(0).getString("status"));
		} finally {
			service.stop();
		}
	}
}
