package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.GetShoppingOrderInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.GroupBuyConfirmOrdersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** I2, I3 and I4: an order is submitted to the address picked from the list and opens the payment screen; paying ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingOrderPayTest {

	static final String ADDRESS = "[{\"addressId\":5,\"userId\":7,\"name\":\"王小二\",\"contact\":\"13812345678\","
			+ "\"provinceName\":\"安徽\",\"cityName\":\"合肥\",\"address\":\"长江路1号\",\"isDefault\":1},"
			+ "{\"addressId\":6,\"userId\":7,\"name\":\"李四\",\"contact\":\"13900000000\",\"address\":\"黄河路2号\",\"isDefault\":0}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	static void logIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "王小二";
		App.mUsrInfo = user;
	}

	@Test
	public void orderSubmittedOpensPayment() throws Exception {
		LocalService service = new LocalService().put("business", ShoppingInfoTest.BUSINESS)
				.put("product", ShoppingInfoTest.PRODUCT).put("address", ADDRESS);
		try {
			logIn();
			// as the cart's "go pay" hands over the chosen products
			GetShoppingOrderInfo item = new GetShoppingOrderInfo();
			item.setProductId(1);
			item.setNumber(2);
			item.setBusProductCustomizationPropertyId(11);
			ArrayList<GetShoppingOrderInfo> products = new ArrayList<>();
			products.add(item);
			Bundle extras = new Bundle();
			extras.putSerializable("productList", products);
			final ShoppingSubmitOrderActivity activity = Robolectric.buildActivity(ShoppingSubmitOrderActivity.class,
					new Intent().putExtras(extras)).setup().get();
			final TextView name = (TextView) activity.findViewById(R.id.tv_name);
			UiWait.until("address shown", () -> "王小二".equals(name.getText().toString()));
			// I3: another address is picked from the list, which closes and hands it back
			activity.findViewById(R.id.ry_shopping_address).performClick();
			ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
			ShoppingAddressActivity addresses = Robolectric.buildActivity(ShoppingAddressActivity.class, open.intent).setup().get();
			final ListView rows = (ListView) addresses.findViewById(R.id.ListView);
			UiWait.until("addresses listed", () -> rows.getAdapter().getCount() == 3);
			// the newest address (李四) comes first
			rows.performItemClick(null, 0, 0);
			assertTrue(addresses.isFinishing());
			shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
			assertEquals("李四", name.getText().toString());

			activity.findViewById(R.id.btn_buy_now).performClick();
			UiWait.until("order placed", activity::isFinishing);
			JSONObject order = service.awaitRecord("order");
			assertNotNull(order);
			assertEquals(7L, order.getLongValue("userId"));
			assertEquals(6L, order.getLongValue("addressId"));
			assertEquals("unpaid", order.getString("status"));
			assertEquals(25.0, order.getDoubleValue("paymentPrice"), 0.001);
			Intent pay = shadowOf(activity).getNextStartedActivity();
			assertEquals(GroupBuyConfirmOrdersActivity.class.getName(), pay.getComponent().getClassName());
			assertEquals(5, pay.getIntExtra("from", 0));
			assertEquals(order.getString("orderId"), pay.getStringExtra("orderId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		LocalService service = new LocalService().put("order", "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\","
				+ "\"status\":\"unpaid\",\"paymentPrice\":25.0}]");
		try {
			logIn();
			// as the submit-order screen opens it
			Intent intent = new Intent().putExtra("from", 5).putExtra("price", 25.0f).putExtra("productId", 1)
					.putExtra("orderId", "9").putExtra("bocPrice", 25.0f).putExtra("bocDesc", "");
			final GroupBuyConfirmOrdersActivity activity = Robolectric.buildActivity(GroupBuyConfirmOrdersActivity.class, intent)
					.setup().get();
			assertEquals("￥25.00", ((TextView) activity.findViewById(R.id.total_price)).getText().toString());
			activity.findViewById(R.id.confirm_order_btn).performClick();
			UiWait.until("payment answered", () -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("支付未完成,订单未支付", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.isFinishing());
			assertEquals("unpaid", service.awaitRecord("order").getString("status"));
		} finally {
			service.stop();
		}
	}
}
