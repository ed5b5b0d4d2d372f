/*
 * Walks delivery and service order details through their status changes against a LocalService
 * seeded by order(). A paid delivery is opened from the order list, confirmed as received,
 * reopened as awaiting a rating, and rated. The rating screen rejects a missing score and then
 * missing text before it stores the comment. A submitted order is cancelled, and its refund
 * request fails. A service order is confirmed as done. Confirmations go through the detail
 * screen's private myDialog field, and results are checked through the records the service
 * receives.
 */
package com.talberix.xkfriendclient.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.PublishBusinessCommentActivity;
import com.talberix.xkfriendclient.order.MyOrderListActivity;
import com.talberix.xkfriendclient.order.MyOrderListTest;
import com.talberix.xkfriendclient.PublishBusinessCommentSuccessActivity;
import com.talberix.xkfriendclient.activity.lifeservice.ServiceingOrderDetailActivity;
import com.talberix.xkfrienddiag.MyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** K7 delivery order detail, status and cancel; K8 rating the order; K12 the service order detail. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

	/**
	 * Builds one order, id 61 for user 7 with shop 41, whose status and orderStatus both take the
	 * given value. Its product line is 2 × 15 = 30, matching actualPrice 30 and the price extra in
	 * detail(). Tests change single fields by string replacement on this JSON.
	 */
	private static String order(String status) {
		return "[{\"orderId\":61,\"userId\":7,\"orderType\":\"dispatch\",\"status\":\"" + status + "\",\"orderStatus\":\"" + status + "\","
				+ "\"paymentFlg\":true,\"commentFlg\":false,\"orderNo\":\"20260101001\",\"contactNumber\":\"13800000007\",\"address\":\"长江路9号\","
				+ "\"placeTime\":\"1700000000\",\"paidTime\":\"1700000100\",\"businessId\":41,\"orderStatusDetail\":[],"
				+ "\"dispatchMessage\":\"\",\"dispatchStageSince\":20,\"dispatchCost\":0,\"dispatchFreeSince\":50,\"actualProductPrice\":30,"
				+ "\"actualDispatchPrice\":0,\"actualPrice\":30,\"consumePoint\":0,"
				+ "\"productList\":[{\"productId\":51,\"title\":\"盖浇饭\",\"placeNumber\":2,\"placePrice\":15}]}]";
	}

	/**
	 * Each test runs as user 7, named 小李, through the static App.mUsrInfo.
	 */
	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mUserName = "小李";
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Opens a detail screen as the list would, with order 61, product id 51 and price 30.
	 */
	private static Intent detail(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderId", 61)
				.putStringArrayListExtra("productId", new ArrayList<>(Arrays.asList("51"))).putExtra("price", 30f);
	}

	@Test
	public void deliveredOrderIsConfirmedThenRated() throws Exception {
		// a paid order (the list's tab) on its way
		LocalService service = new LocalService().put("order", order("dispatching").replace("\"status\":\"dispatching\"", "\"status\":\"paid\""))
				.put("user", "[{\"userId\":7,\"userName\":\"小李\"}]");
		// The replace turns only the status field into paid, which places the order under the
		// list's paid tab, while orderStatus stays dispatching and the detail shows it as 配送中.
		try {
			// my delivery orders' paid tab opens its detail
			MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, new Intent().putExtra("from", 4).putExtra("index", 1)).setup().get();
			// Rows are looked up from the decor view through MyOrderListTest.firstOrderRow, which
			// returns null until the list has loaded.
			final View root = orders.getWindow().getDecorView();
			UiWait.until("order listed", () -> MyOrderListTest.firstOrderRow(root) != null);
			MyOrderListTest.firstOrderRow(root).findViewById(R.id.btn_check).performClick();
			Intent open = shadowOf(orders).getNextStartedActivity();
			// The detail is built from the exact intent the list started, so it receives the
			// list's extras rather than ones made up here.
			DispatchingOrderDetailActivity detail = Robolectric.buildActivity(DispatchingOrderDetailActivity.class, open).setup().get();
			final TextView status = (TextView) detail.findViewById(R.id.tv_status);
			UiWait.until("status shown", () -> "配送中".equals(status.getText().toString()));
			assertEquals("20260101001", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
			detail.findViewById(R.id.btn_pay).performClick();
			// The confirmation dialog is read from the activity's private myDialog field and
			// confirmed through its okBtn.
			MyDialog dialog = ReflectionHelpers.getField(detail, "myDialog");
			dialog.okBtn.performClick();
			UiWait.until("receipt confirmed", detail::isFinishing);
			// Confirming receipt moves the stored order from paid to dispatched and closes the
			// detail.
			assertEquals("dispatched", service.awaitRecord("order").getString("status"));

			// the delivered order, opened again from the list, now asks for a rating
			DispatchingOrderDetailActivity again = Robolectric.buildActivity(DispatchingOrderDetailActivity.class, open).setup().get();
			// The same intent opens the order again, and the detail now shows 待评价, so the same
			// btn_pay leads to the rating screen.
			final TextView status2 = (TextView) again.findViewById(R.id.tv_status);
			UiWait.until("waiting for a rating", () -> "待评价".equals(status2.getText().toString()));
			again.findViewById(R.id.btn_pay).performClick();
			Intent rate = shadowOf(again).getNextStartedActivity();
			assertEquals(PublishBusinessCommentActivity.class.getName(), rate.getComponent().getClassName());

			PublishBusinessCommentActivity comment = Robolectric.buildActivity(PublishBusinessCommentActivity.class, rate).setup().get();
			// The send button is pressed three times. With no rating it shows 您尚未评分, with a rating
			// but no text it shows 您尚未填写评论内容, and only with both does it send and finish.
			comment.findViewById(R.id.title_right_tv).performClick();
			assertEquals("您尚未评分", ShadowToast.getTextOfLatestToast());
			((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(5);
			comment.findViewById(R.id.title_right_tv).performClick();
			assertEquals("您尚未填写评论内容", ShadowToast.getTextOfLatestToast());
			((EditText) comment.findViewById(R.id.edittext)).setText("送得很快");
			comment.findViewById(R.id.title_right_tv).performClick();
			UiWait.until("rating sent", comment::isFinishing);
			assertEquals(PublishBusinessCommentSuccessActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
			// The stored comment carries the text, the signed-in user 7 and the order's businessId
			// 41.
			JSONObject stored = service.awaitRecord("bcomment");
			assertEquals("送得很快", stored.getString("content"));
			assertEquals(7L, stored.getLongValue("userId"));
			// the rating is the shop's
			assertEquals(41L, stored.getLongValue("businessId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void submittedOrderOffersCancel() throws Exception {
		// With status approve the detail shows 订单提交 and offers the cancel button.
		LocalService service = new LocalService().put("order", order("approve"));
		try {
			// The intent comes from detail() rather than from the order list.
			DispatchingOrderDetailActivity detail = Robolectric.buildActivity(DispatchingOrderDetailActivity.class, detail(DispatchingOrderDetailActivity.class)).setup().get();
			final TextView status = (TextView) detail.findViewById(R.id.tv_status);
			UiWait.until("status shown", () -> "订单提交".equals(status.getText().toString()));
			detail.findViewById(R.id.btn_cancle).performClick();
			Intent cancel = shadowOf(detail).getNextStartedActivity();
			assertEquals(DispatchingOrderCancelActivity.class.getName(), cancel.getComponent().getClassName());

			DispatchingOrderCancelActivity screen = Robolectric.buildActivity(DispatchingOrderCancelActivity.class, cancel).setup().get();
			((EditText) screen.findViewById(R.id.tvMsg)).setText("不想要了");
			// payments end unpaid, so the service refuses the refund and the screen says so
			UiWait.toast("退款申请失败，请重新申请", () -> screen.findViewById(R.id.button).performClick());
		} finally {
			service.stop();
		}
	}

	@Test
	public void serviceOrderDetailShowsItsStatus() throws Exception {
		// Replacing the quoted "dispatch" changes only orderType to Service. Keys such as
		// dispatchMessage do not match, because the closing quote follows directly.
		LocalService service = new LocalService().put("order", order("serviceIng").replace("\"dispatch\"", "\"Service\""));
		try {
			ServiceingOrderDetailActivity detail = Robolectric.buildActivity(ServiceingOrderDetailActivity.class, detail(ServiceingOrderDetailActivity.class)).setup().get();
			final TextView status = (TextView) detail.findViewById(R.id.tv_status);
			UiWait.until("status shown", () -> "服务中".equals(status.getText().toString()));
			// Confirming the running service through the same dialog moves the stored status from
			// serviceIng to serviceed.
			detail.findViewById(R.id.btn_pay).performClick();
			MyDialog dialog = ReflectionHelpers.getField(detail, "myDialog");
			dialog.okBtn.performClick();
			UiWait.until("service confirmed", detail::isFinishing);
			assertEquals("serviceed", service.awaitRecord("order").getString("status"));
		} finally {
			service.stop();
		}
	}
}
