/*
 * Drives the first-launch path on the main frame for signed-in user 7. With the splash flag set,
 * the frame shows a red envelope dialog. Tapping its button makes the app take the seeded coupon,
 * which a second dialog then lists, and that dialog's link opens the coupon screen. The local
 * service holds one coupon group owned by user 7 and one coupon of that group, so every count
 * checked is 1.
 */
package com.talberix.xkfriendclient.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C5: after the splash the home page shows the user's red packet; opening it takes its coupons, which 我的优惠劵 lists. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeDialogTest {

	/**
	 * Clears the static signed-in user so the next test in the same process starts as a guest.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void redPacketOpensAndItsCouponsAreTaken() throws Exception {
		// Coupon 1 belongs to group 2, and the user's group row links user 7 to that group; this
		// chain is what the dialog has to follow to find one coupon.
		LocalService service = new LocalService()
				.put("couponGroup", "[{\"coupon_group_user_id\":11,\"coupon_group_id\":2,\"userId\":7}]")
				.put("coupon", "[{\"coupon_id\":1,\"coupon_group_id\":2,\"coupon_money\":10,\"minimum_price\":50}]");
		try {
			// the phone located itself before (the home pages use the saved city)
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// Marks the splash as just shown. The assertion further down checks that the app set
			// this flag back to false once it had used it.
			SharedPreferenceTools.saveBoolean(RuntimeEnvironment.getApplication(), "is_splash", true);
			Robolectric.buildActivity(MainFrameActivity.class).setup();
			// The dialog appears only after asynchronous loading, so the wait checks both the
			// latest dialog's type and that it is showing.
			UiWait.until("red packet shown", () -> ShadowDialog.getLatestDialog() instanceof RedEnvelopeDialog
					&& ShadowDialog.getLatestDialog().isShowing());
			Dialog red = ShadowDialog.getLatestDialog();
			red.findViewById(R.id.iv_red_packet_button).performClick();

			UiWait.until("coupon list shown", () -> ShadowDialog.getLatestDialog() instanceof MyRedPacketList);
			final RecyclerView coupons = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycle_my_redpacket_list);
			// The adapter is set and filled after the coupons arrive, so both the null check and
			// the count of 1 are needed.
			UiWait.until("coupon listed", () -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 1);
			// Reads back what the app wrote under "userCoupon" when the envelope was opened; its
			// userId must be the signed-in 7.
			JSONObject taken = service.awaitRecord("userCoupon");
			assertNotNull("coupon not taken", taken);
			assertEquals(7L, taken.getLongValue("userId"));
			// The read defaults to true, so the check passes only if the app explicitly stored
			// false.
			assertFalse("the splash flag is used once", SharedPreferenceTools.getBoolean(RuntimeEnvironment.getApplication(), "is_splash", true));
			// the list's "my coupons" opens 我的优惠劵, which lists the coupon as unused
			ShadowDialog.getLatestDialog().findViewById(R.id.iv_check_my_redpacket_list).performClick();
			Intent mine = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(WalletCouponActivity.class.getName(), mine.getComponent().getClassName());
			// Replays the started intent into a real coupon activity; the shared helper waits
			// until it shows exactly one unused coupon.
			WalletOverViewActivityTest.awaitUnusedCoupons(Robolectric.buildActivity(WalletCouponActivity.class, mine).setup().get(), 1);
		} finally {
			// Runs in finally so a failed wait or assertion still stops the service.
			service.stop();
		}
	}
}
