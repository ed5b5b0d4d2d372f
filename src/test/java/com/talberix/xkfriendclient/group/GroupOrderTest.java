/*
 * Walks a paid group-buy order under Robolectric. The order detail loads from a seeded
 * LocalService, its comment button opens the signed-in user's comment, and its refund button opens
 * the refund form. The form is then driven through its checks in order: no ticket chosen, no
 * reason chosen, and finally a request the service refuses, shown as a toast. signIn and tearDown
 * set and clear the static App.mUsrInfo so the order's userId 7 matches the signed-in user.
 */
package com.talberix.xkfriendclient.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5 (reached by nothing): a paid group-buy order's detail, my comment on it and a refund request. */
@RunWith(RobolectricTestRunner.class)
public class GroupOrderTest {

	/**
	 * Order 65 of user 7, paid and open to both comment and refund, with one ticket worth 99 that
	 * the refund form lists.
	 */
	private static final String ORDER = "[{\"orderId\":65,\"userId\":7,\"orderType\":\"groupon\",\"status\":\"pay\",\"productId\":95,\"productName\":\"双人套餐\","
			+ "\"businessId\":91,\"businessName\":\"小肥羊\",\"businessContact\":\"0551-9999\",\"price\":99,\"placeNumber\":1,\"placeTime\":1700000000,"
			+ "\"payTime\":1700000100,\"overdueTime\":1800000000,\"paidFlg\":true,\"paymentFlg\":false,\"commentFlg\":true,\"refundFlg\":true,"
			+ "\"refundingFlg\":false,\"orderNo\":\"G20260101\",\"ticketList\":[{\"ticketId\":1,\"ticketNo\":\"88886666\",\"price\":99,\"status\":0}]}]";

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		// Only the user id is set, since that is what must match the userId 7 of the order and of
		// the comment.
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void paidOrderShowsMyCommentAndAsksForARefund() throws Exception {
		// A comment by user 7 whose sourceId is order 65, so the comment screen can find it for
		// this order.
		LocalService service = new LocalService().put("order", ORDER)
				.put("bcomment", "[{\"cmtId\":5,\"sourceId\":65,\"productId\":95,\"businessId\":91,\"userId\":7,\"content\":\"味道不错\",\"point\":5,"
						+ "\"createTime\":1700000200,\"illustrateUrlList\":[]}]");
		try {
			Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupOrderDetailsActivity.class)
					.putExtra("orderId", 65).putExtra("type", "pay").putExtra("cityName", "合肥");
			GroupOrderDetailsActivity detail = Robolectric.buildActivity(GroupOrderDetailsActivity.class, open).setup().get();
			final TextView name = (TextView) detail.findViewById(R.id.tv_product_name);
			UiWait.until("order shown", () -> "双人套餐".equals(name.getText().toString()));

			detail.findViewById(R.id.comment_btn).performClick();
			// Both the comment and refund screens are started for a result, so each is taken from
			// the for-result queue.
			Intent mine = shadowOf(detail).getNextStartedActivityForResult().intent;
			assertEquals(MyBusinessCommentDetailActivity.class.getName(), mine.getComponent().getClassName());
			MyBusinessCommentDetailActivity comment = Robolectric.buildActivity(MyBusinessCommentDetailActivity.class, mine).setup().get();
			final TextView content = (TextView) comment.findViewById(R.id.content);
			UiWait.until("my comment shown", () -> "味道不错".equals(content.getText().toString()));

			detail.findViewById(R.id.apply_refund_btn).performClick();
			Intent refund = shadowOf(detail).getNextStartedActivityForResult().intent;
			assertEquals(ApplyRefundActivity.class.getName(), refund.getComponent().getClassName());
			ApplyRefundActivity apply = Robolectric.buildActivity(ApplyRefundActivity.class, refund).setup().get();
			apply.findViewById(R.id.button).performClick();
			// Submitting with no ticket selected is refused before any reason is checked.
			assertEquals("请至少选择一个密码", ShadowToast.getTextOfLatestToast());
			ListView tickets = (ListView) apply.findViewById(R.id.listview);
			// Selecting the only ticket sets the refund amount to its price, shown as ￥ 99.00 with
			// a space and two decimals.
			tickets.performItemClick(null, 0, 0);
			assertEquals("￥ 99.00", ((TextView) apply.findViewById(R.id.money)).getText().toString());
			apply.findViewById(R.id.button).performClick();
			// With a ticket chosen, the next check is the reason; checking reason2 satisfies it.
			assertEquals("请至少选择一种原因", ShadowToast.getTextOfLatestToast());
			((CheckBox) apply.findViewById(R.id.reason2)).setChecked(true);
			// payments end unpaid, so the service refuses the refund and says why
			UiWait.toast("订单未支付,无法退款", () -> apply.findViewById(R.id.button).performClick());
		} finally {
			service.stop();
		}
	}
}
