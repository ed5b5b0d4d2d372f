/*
 * Shows ReportDialog over a bare activity with a signed-in user, picks the second reason, presses
 * ok, and checks the dialog closes and that LocalService holds one report record. The record's
 * sourceId, userId, type and content are traced back to the dialog's constructor arguments, the
 * user id and the reason's on-screen text.
 */
package com.talberix.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D17: reporting a post stores the chosen reason with the post and the reporter. */
@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

	@After
	public void tearDown() {
		// App.mUsrInfo is static, so it is reset after each test to keep the signed-in user from
		// leaking into other tests.
		App.mUsrInfo = null;
	}

	@Test
	public void chosenReasonIsReported() throws Exception {
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			// 21 comes back as the report's sourceId and 2 as its type.
			ReportDialog dialog = new ReportDialog(host, 21, 2);
			dialog.show();
			// The expected content is read from the layout before clicking, so the test matches
			// whatever text the second reason shows instead of a fixed string.
			String reason = ((TextView) dialog.findViewById(R.id.reson2_tv)).getText().toString();
			dialog.findViewById(R.id.reason2).performClick();
			dialog.findViewById(R.id.ok).performClick();
			assertFalse(dialog.isShowing());

			// A missing record is reported by the assertNotNull that follows.
			JSONObject report = service.awaitRecord("report");
			assertNotNull("report not stored", report);
			assertEquals(21L, report.getLongValue("sourceId"));
			assertEquals(7L, report.getLongValue("userId"));
			assertEquals(2, report.getIntValue("type"));
			assertEquals(reason, report.getString("content"));
		} finally {
			// stop runs in finally so a failed assertion still shuts the service down.
			service.stop();
		}
	}
}
