/*
 * Robolectric test of the customer-service screen asking for a refund on one product of a paid
 * mall order. PAID_ORDER seeds order 9 of user 7 with one product bought twice. The screen is
 * opened with the order id, product id, customization id and type 1. It loads the product, shows
 * the refund label and price, and on submit opens the success page for a result. The stored
 * application is then checked field by field.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** I8: a refund is asked for one product of a paid order; the application is stored and the success page opens. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingAfterSalesTest {

	/**
	 * placeNumber 2 at currentPrice 12.5 equals paymentPrice 25.0, so the shown amount is the same
	 * whichever of the two the screen uses.
	 */
	static final String PAID_ORDER = "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\",\"status\":\"paid\","
			+ "\"paymentFlg\":true,\"paymentPrice\":25.0,\"consumePoint\":0,\"businessInfo\":{\"businessId\":3,\"businessName\":\"茶铺\"},"
			+ "\"productList\":[{\"productId\":1,\"productName\":\"绿茶\",\"currentPrice\":12.5,\"placeNumber\":2,"
			+ "\"busProductCustomizationPropertyId\":11,\"indexPicThumb\":\"\",\"status\":\"normal\"}]}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void refundApplied() throws Exception {
		LocalService service = new LocalService().put("order", PAID_ORDER);
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// as the order detail opens it for a refund (type 1)
			Intent intent = new Intent().putExtra("orderId", 9).putExtra("productId", 1L)
					.putExtra("busProductCustomizationPropertyId", 11L).putExtra("type", 1);
			final ShoppingOrderCustomerServiceActivity activity = Robolectric.buildActivity(
					ShoppingOrderCustomerServiceActivity.class, intent).setup().get();
			final TextView name = (TextView) activity.findViewById(R.id.tv_product_name_item_shopping_order_list_item);
			UiWait.until("product shown", () -> "绿茶".equals(name.getText().toString()));
			assertEquals("退款", ((TextView) activity.findViewById(R.id.tv_customer_service)).getText().toString());
			// The price appears after the yuan sign and a space, with two decimals, so 25.0 shows
			// as 25.00.
			assertEquals("￥ 25.00", ((TextView) activity.findViewById(R.id.tv_customer_service_price)).getText().toString());

			((EditText) activity.findViewById(R.id.customer_service_content)).setText("茶叶受潮了");
			activity.findViewById(R.id.btn_submit_order).performClick();
			// The success page is started for a result; the wait only peeks at the for-result
			// queue, and the next statement takes the entry from it.
			UiWait.until("success page", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
			assertEquals(ShoppingCustomerServiceSuccessActivity.class.getName(),
					shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
			JSONObject apply = service.awaitRecord("apply");
			// The application names order 9 as its source, product 1, and the signed-in user 7 as
			// sender, with the typed reason and the status applying.
			assertEquals(9L, apply.getLongValue("sourceId"));
			assertEquals(1L, apply.getLongValue("productId"));
			assertEquals(7L, apply.getLongValue("fromUserId"));
			assertEquals("茶叶受潮了", apply.getString("cmtContent"));
			assertEquals("applying", apply.getString("status"));
		} finally {
			service.stop();
		}
	}
}
