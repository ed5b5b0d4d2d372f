/*
 * Tests the wallet screens against a local service holding two score rows for user 7 (20 and 10
 * points), one question, one point card and one unused coupon. The wallet lists the history and
 * the questions. Its fastRecharge button opens WalletIntegralRechargeActivity, where a card
 * recharge spends the card and sets the static WalletOverViewActivity.isRefresh flag. Coupon tests
 * open WalletCouponActivity and count its unused tab through awaitUnusedCoupons, including after
 * recreation and after a failed first page. The static App.mUsrInfo and isRefresh outlive
 * activities, so they are reset around every test.
 */
package com.talberix.xkfriendclient.wallet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** M1, M2, M3: the wallet with its points, recharging points (card / online) and the coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletOverViewActivityTest {
	/**
	 * One unused coupon of user 7; couponTabsSurviveRecreation makes a used copy with id 2 from it
	 * by string replacement.
	 */
	private static final String COUPON = "{\"id\":1,\"userId\":7,\"status\":\"Unuse\",\"coupon_name\":\"满减券\",\"minimum_price\":50,"
			+ "\"coupon_money\":5,\"effective_time\":0,\"end_time\":0}";
	private LocalService service;

	@Before
	public void start() throws Exception {
		service = new LocalService()
				.put("score", "[{\"id\":1,\"userid\":7,\"score\":20,\"point\":20,\"remark\":\"签到\",\"time\":\"\"},"
						+ "{\"id\":2,\"userid\":7,\"score\":10,\"point\":10,\"remark\":\"发布活动\",\"time\":\"\"}]")
				.put("scoreWay", "[{\"request\":\"积分有什么用?\",\"answer\":\"兑换商品\"}]")
				.put("pointCard", "[{\"cardNum\":\"1234567890\",\"password\":\"654321\",\"point\":100}]")
				.put("userCoupon", "[" + COUPON + "]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 1;
		App.mUsrInfo = user;
		// Cleared here so that rechargesWithAPointCard proves the recharge itself set it.
		WalletOverViewActivity.isRefresh = false;
	}

	@After
	public void stop() {
		service.stop();
		// Cleared so that later tests start with no signed-in user.
		App.mUsrInfo = null;
	}

	@Test
	public void showsThePointsHistoryAndQuestions() throws Exception {
		final WalletOverViewActivity wallet = Robolectric.buildActivity(WalletOverViewActivity.class).setup().get();
		final ListView history = (ListView) wallet.findViewById(R.id.listView);
		// Two rows, one for each seeded score record.
		UiWait.until("history shown", () -> history.getAdapter().getCount() == 2);
		UiWait.until("questions shown", () -> "常见问题".equals(((TextView) wallet.findViewById(R.id.listTitleTv)).getText().toString()));
		String points = "";
		for (int i = 0; i < 2; i++) {
			// Each row is built through the adapter, so its point text can be read whether or not
			// the list has drawn it; the seeded scores should read +20 and +10.
			points += ((TextView) history.getAdapter().getView(i, null, history).findViewById(R.id.pointTv)).getText() + " ";
		}
		// Uses contains, so the order of the two rows does not matter; the collected text is the
		// failure message.
		assertTrue(points, points.contains("+20") && points.contains("+10"));
	}

	@Test
	public void rechargesWithAPointCard() throws Exception {
		WalletOverViewActivity wallet = Robolectric.buildActivity(WalletOverViewActivity.class).setup().get();
		wallet.findViewById(R.id.fastRecharge).performClick();
		Intent open = shadowOf(wallet).getNextStartedActivity();
		final WalletIntegralRechargeActivity recharge = Robolectric.buildActivity(WalletIntegralRechargeActivity.class, open).setup().get();
		recharge.findViewById(R.id.cardRechargeLayout).performClick();
		// Idling lets the switch to the card layout finish before its fields are used.
		shadowOf(Looper.getMainLooper()).idle();
		EditText card = (EditText) recharge.findViewById(R.id.cardNumEt);
		// Nine digits fail the card-number check; the seeded card number has ten.
		card.setText("123456789");
		recharge.findViewById(R.id.commitBtn).performClick();
		assertEquals("亲，请检查您的卡号", ShadowToast.getTextOfLatestToast());
		card.setText("1234567890");
		((EditText) recharge.findViewById(R.id.passwordEt)).setText("654321");
		Thread.sleep(1100); // the button ignores a second tap within a second
		// With the matching number and password, the card's 100 points are added.
		UiWait.toast("左邻币充值成功 +100 左邻币", () -> recharge.findViewById(R.id.commitBtn).performClick());
		UiWait.until("recharged", () -> recharge.isFinishing());
		assertTrue(WalletOverViewActivity.isRefresh);
		// The service marks the spent card as used.
		assertTrue(service.awaitRecord("pointCard").getBooleanValue("used"));
	}

	@Test
	public void onlineRechargeEndsUnpaid() throws Exception {
		final WalletIntegralRechargeActivity recharge = Robolectric.buildActivity(WalletIntegralRechargeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		recharge.findViewById(R.id.moneyX1Y0).performClick();
		// The order is created before payment is tried; with no payment made it stays unpaid and
		// the screen stays open.
		UiWait.toast("支付未完成,订单未支付", () -> recharge.findViewById(R.id.confirm_order_btn).performClick());
		JSONObject order = service.awaitRecord("scoreOrder");
		assertEquals("alipay", order.getString("paytype"));
		assertEquals("unpaid", order.getString("status"));
		assertFalse(recharge.isFinishing());
	}

	@Test
	public void rechargeScreenIsRecreatedOnRotation() {
		ActivityController<WalletIntegralRechargeActivity> recharge = Robolectric.buildActivity(WalletIntegralRechargeActivity.class).setup();
		recharge.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The recreated screen still has its card field, so rebuilding it after recreate()
		// succeeded.
		assertNotNull(recharge.get().findViewById(R.id.cardNumEt));
	}

	@Test
	public void listsMyCoupons() throws Exception {
		awaitUnusedCoupons(Robolectric.buildActivity(WalletCouponActivity.class).setup().get(), 1);
	}

	// the coupon tabs, re-created by the system (rotation), list the same coupons (an unused and a used one)
	@Test
	public void couponTabsSurviveRecreation() throws Exception {
		// Two coupons, one unused and one used; only the unused one should show on the first tab.
		service.put("userCoupon", "[" + COUPON + "," + COUPON.replace("\"id\":1", "\"id\":2").replace("Unuse", "Used") + "]");
		ActivityController<WalletCouponActivity> coupons = Robolectric.buildActivity(WalletCouponActivity.class).setup();
		coupons.recreate();
		awaitUnusedCoupons(coupons.get(), 1);
	}

	// a pull-down after the first page of coupons failed to load asks for it again and stops its spinner
	@Test
	public void pullDownAfterAFailedFirstPageLoadsTheCoupons() throws Exception {
		service.put("userCoupon", "[1]"); // a record the service cannot read: the first page fails
		WalletCouponActivity coupons = Robolectric.buildActivity(WalletCouponActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final PullToRefreshListView unused = (PullToRefreshListView) coupons.findViewById(R.id.viewPager).findViewById(R.id.listview);
		HttpCalls.settle();
		UiWait.until("first page failed", () -> !unused.isRefreshing());
		// The service now returns a readable coupon, so the repeated request can succeed.
		service.put("userCoupon", "[" + COUPON + "]");
		unused.setRefreshing(false); // as a pull-down starts it
		awaitUnusedCoupons(coupons, 1);
		UiWait.until("spinner stopped", () -> !unused.isRefreshing());
	}

	/** Waits until the first tab of 我的优惠劵 (the unused coupons) lists that many. */
	public static void awaitUnusedCoupons(WalletCouponActivity coupons, final int count) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// Both tabs can hold a listview with this id; findViewById returns the first one found
		// under the pager, which is taken as the unused tab.
		final PullToRefreshListView unused = (PullToRefreshListView) coupons.findViewById(R.id.viewPager)
				.findViewById(R.id.listview);
		final ListView rows = unused.getRefreshableView();
		// the pull-to-refresh list counts its loading header and footer as rows too
		UiWait.until("coupons shown", () -> rows.getAdapter() != null
				&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == count);
	}
}
