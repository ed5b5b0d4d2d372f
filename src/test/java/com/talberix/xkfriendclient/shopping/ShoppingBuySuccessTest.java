/*
 * Robolectric test of the mall's payment result page for order 9. The local service is seeded with
 * a full paid order record. The page is opened with the order id as a string and isOrderList
 * false. The test waits until the order number shows, checks the consignee and price, and taps the
 * check-order button to open the order list.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.order.MyOrderListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * I5: the mall's payment result page shows the paid order and leads to the order list. Payment never succeeds
 * through the stand-ins, so the page is opened here the way the payment screen opens it after a paid answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingBuySuccessTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void paidOrderShown() throws Exception {
		LocalService service = new LocalService().put("order", "[{\"orderId\":9,\"userId\":7,\"orderType\":\"mall\","
				+ "\"status\":\"paid\",\"orderNo\":\"20261217\",\"orderPrice\":25.0,\"paymentPrice\":25.0,\"productPrice\":25.0,"
				+ "\"expressPrice\":0,\"fullCut\":0,\"paymentFlg\":true,\"deleteFlg\":false,\"completeFlg\":false,"
				+ "\"canCommentFlg\":false,\"expressViewFlg\":false,\"warningFlg\":false,\"consignee\":\"王小二\","
				+ "\"consigneeAddress\":\"长江路1号\",\"message\":\"\",\"expressInfo\":{\"expressName\":\"\"},\"productList\":[]}]");
		try {
			final ShoppingBuySuccessActivity activity = Robolectric.buildActivity(ShoppingBuySuccessActivity.class,
					new Intent().putExtra("orderId", "9").putExtra("isOrderList", false)).setup().get();
			final TextView orderNo = (TextView) activity.findViewById(R.id.order_id_content_tv);
			UiWait.until("order shown", () -> "20261217".equals(orderNo.getText().toString()));
			assertEquals("王小二", ((TextView) activity.findViewById(R.id.receiver_content_tv)).getText().toString());
			// The order, payment and product prices are all 25.0, so this check does not show
			// which of them the page displays.
			assertEquals("￥25.0", ((TextView) activity.findViewById(R.id.price_content_tv)).getText().toString());

			activity.findViewById(R.id.distribution_check_order).performClick();
			Intent orders = shadowOf(activity).getNextStartedActivity();
			assertEquals(MyOrderListActivity.class.getName(), orders.getComponent().getClassName());
			// The read defaults to 0, so 0 would mean the from extra was missing; it must be 5.
			assertEquals(5, orders.getIntExtra("from", 0));
		} finally {
			service.stop();
		}
	}
}
