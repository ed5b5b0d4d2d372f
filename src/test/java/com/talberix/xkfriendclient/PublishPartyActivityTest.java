/*
 * Tests two screens that create an activity record, each against an empty LocalService stopped in
 * finally, with the user set in App.mUsrInfo and cleared by tearDown. The newer form is first
 * submitted empty to get the missing-title toast. It is then filled in, its start and end are
 * chosen through pick, and it is submitted; the test waits for the screen to finish and reads the
 * stored activity. The older form gets only a title and a place and must close once the service
 * holds the record.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** D8: creating an activity; a missing title is refused first. */
@RunWith(RobolectricTestRunner.class)
public class PublishPartyActivityTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Opens the picker bound to the given layout and accepts it unchanged with the positive
	 * button, so the chosen time is whatever the picker opened on.
	 */
	private static void pick(PublishPartyActivity activity, int layoutId) {
		activity.findViewById(layoutId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// the dialog hands the click on through its handler
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void missingTitleRefusedThenActivityCreated() throws Exception {
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			user.mVagId = 5;
			App.mUsrInfo = user;
			final PublishPartyActivity activity = Robolectric.buildActivity(PublishPartyActivity.class).setup().get();

			// Submitted with every field still empty, so the toast checked is the one for the
			// title.
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();
			assertEquals("请输入活动主题", ShadowToast.getTextOfLatestToast());

			((EditText) activity.findViewById(R.id.party_name)).setText("周末烧烤");
			((EditText) activity.findViewById(R.id.party_address)).setText("小区花园");
			((EditText) activity.findViewById(R.id.party_des)).setText("自带食材");
			// the end picker opens half an hour after the start, the shortest activity allowed
			pick(activity, R.id.party_starttime_layout);
			pick(activity, R.id.party_endtime_layout);
			activity.findViewById(R.id.leftback_rightbtn_tv).performClick();

			UiWait.until("activity created", activity::isFinishing);
			JSONObject created = service.awaitRecord("activity");
			assertNotNull(created);
			assertEquals("周末烧烤", created.getString("actName"));
			assertEquals(7L, created.getLongValue("userId"));
			// Both picks were accepted at their defaults, so the difference is exactly the half
			// hour between them: 30 * 60 * 1000 = 1,800,000 ms.
			assertEquals(30 * 60 * 1000L, created.getLongValue("endDate") - created.getLongValue("startDate"));
			// Only that the address is non-empty is checked, not its exact stored text.
			assertFalse(created.getString("actAddress").isEmpty());
		} finally {
			service.stop();
		}
	}

	// the older form: an activity the service created closes it
	@Test
	public void olderFormClosesOnceCreated() throws Exception {
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			// Only the user id is set here; no community id is given, unlike the first test.
			App.mUsrInfo = user;
			final PublishPartyDetailActivity form = Robolectric.buildActivity(PublishPartyDetailActivity.class).setup().get();
			((EditText) form.findViewById(R.id.activitydetail_title_ex)).setText("周末烧烤");
			((EditText) form.findViewById(R.id.activitydetail_location_ex)).setText("小区花园");
			form.findViewById(R.id.activitydetail_submit_btn).performClick();
			// The stored title is checked first, and the wait then confirms that the form finished
			// after creating it.
			assertEquals("周末烧烤", service.awaitRecord("activity").getString("actName"));
			UiWait.until("form closed", form::isFinishing);
		} finally {
			service.stop();
		}
	}
}
