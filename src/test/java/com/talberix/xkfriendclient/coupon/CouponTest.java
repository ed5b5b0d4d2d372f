/*
 * Exercises coupons end to end against a LocalService: claiming a business coupon on its detail
 * screen, and listing, opening and deleting the user's own coupons. start() seeds one discount
 * product (id 31) and signs in user 7 before each test, and stop() shuts the service down and
 * clears the user after it. The claim test checks the remaining count, the button state and the
 * stored userCoupon record. It then hands a wallet coupon screen to
 * WalletOverViewActivityTest.awaitUnusedCoupons to see the claimed coupon among the unused ones.
 */
package com.talberix.xkfriendclient.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** M4, M5: claiming a business coupon, and the older list of one's coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * A new service is created for each test in start() and stopped in stop().
	 * listsAndDeletesMyCoupons adds a userCoupon table to it.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		// nums 10 with buyed 4 is what the detail shows as 还剩6. One claim moves it to 还剩5.
		service = new LocalService().put("discount", "[{\"productId\":\"31\",\"title\":\"咖啡半价\",\"nums\":10,\"buyed\":4,"
				+ "\"start\":\"1700000000\",\"end\":\"1800000000\",\"buyInfo\":\"每人一张\",\"indexPicThumb\":\"\",\"photosThumb\":[]}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
	}

	/**
	 * Reads the text of a TextView by id on any activity, for polling inside UiWait conditions.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	// M4: claim a business coupon; 我的优惠劵 lists it
	@Test
	public void claimsACouponOnce() throws Exception {
		// as a home banner of type coupon opens it
		final BusinessCouponDetailActivity detail = Robolectric.buildActivity(BusinessCouponDetailActivity.class,
				new Intent().putExtra("productId", "31")).setup().get();
		// The title appears only after the product loads from the service, so the later checks
		// wait for it.
		UiWait.until("coupon shown", () -> "咖啡半价".equals(text(detail, R.id.title)));
		assertEquals("还剩6", text(detail, R.id.buyed));
		final Button claim = (Button) detail.findViewById(R.id.button);
		assertEquals("立即抢券", claim.getText().toString());
		// Clicks the claim button and waits for the success toast that the claim produces.
		UiWait.toast("成功抢到！请在“我的优惠券”中查看", () -> claim.performClick());
		UiWait.until("claimed", () -> "已领取".equals(claim.getText().toString()));
		assertEquals("还剩5", text(detail, R.id.buyed));
		// After a claim the button reads 已领取 and is disabled, so the coupon cannot be claimed a
		// second time from this screen.
		assertFalse(claim.isEnabled());
		// The claim writes a userCoupon record for product 31 to the service.
		assertEquals("31", service.awaitRecord("userCoupon").getString("productId"));
		// the title's back button closes the screen
		detail.findViewById(R.id.leftback_title_btn).performClick();
		assertTrue(detail.isFinishing());
		// as the wallet opens 我的优惠劵: the coupon is among the unused ones
		WalletOverViewActivityTest.awaitUnusedCoupons(Robolectric.buildActivity(WalletCouponActivity.class).setup().get(), 1);
	}

	// M5: my coupons (old list), open one, delete it
	@Test
	public void listsAndDeletesMyCoupons() throws Exception {
		// Seeds one coupon of user 7 for product 31, so the list has exactly one data row.
		service.put("userCoupon", "[{\"id\":1,\"userId\":7,\"kind\":\"discount\",\"productId\":\"31\",\"title\":\"咖啡半价\"}]");
		final MyCouponListActivity mine = Robolectric.buildActivity(MyCouponListActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) mine.findViewById(R.id.listview);
		final ListView rows = pull.getRefreshableView();
		// the screen's first load (setRefreshing) lists them
		UiWait.until("listed", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);

		// The listeners are invoked directly with position and id 1. The assertions show that this
		// position maps to the single seeded coupon.
		rows.getOnItemClickListener().onItemClick(rows, null, 1, 1);
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(BusinessCouponDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("31", open.getStringExtra("productId"));

		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		// A long click asks for confirmation in an AlertDialog, and its positive button deletes
		// the coupon.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		UiWait.toast("删除优惠券成功", () -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
		// With the only coupon deleted, the empty cover is shown.
		assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.my_empty_cover).getVisibility());
	}
}
