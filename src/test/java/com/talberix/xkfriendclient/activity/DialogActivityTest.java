/*
 * Checks the forced-logout dialog with a signed-in user and stored push ids. Pressing the dialog's
 * positive button must clear the shared user, start the login screen, kill the process and leave a
 * push-unbind record with the service. All of this is seen through static App state, shadows and
 * the service's stored record.
 */
package com.talberix.xkfriendclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.usermanager.activity.LoginActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** A3: forced logout (signed in elsewhere): the dialog's button unbinds push, signs out and restarts at login. */
@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

	@After
	public void tearDown() {
		// App.mUsrInfo is static, so without this reset the user set in the test would carry over
		// into later tests.
		App.mUsrInfo = null;
	}

	@Test
	public void exitUnbindsPushSignsOutAndOpensLogin() throws Exception {
		LocalService service = new LocalService();
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 42;
			user.mVagName = "东园";
			App.mUsrInfo = user;
			App.setContext(RuntimeEnvironment.getApplication());
			// the old own homepage was opened from the new frame (R2), outside the old tab group
			Robolectric.buildActivity(MyUserHomepageActivity.class).setup();

			DialogActivity activity = Robolectric.buildActivity(DialogActivity.class).setup().get();
			// The push ids are stored before the button is pressed, so they are in place when the
			// exit runs.
			InfoSharedPreferences.getSharedPreferences(activity).setPushInfo("3456789", "baidu-user-7");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the work the click posted to the main looper. This way the sign-out, the login
			// start and the kill have all happened before the asserts.
			shadowOf(Looper.getMainLooper()).idle();

			assertNull(App.mUsrInfo);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			// The unbind shows up as the service's device record. userId 42 is the user set above,
			// and status 1 is the value the exit is expected to write.
			JSONObject unbind = service.awaitRecord("device");
			assertNotNull("push not unbound", unbind);
			assertEquals(42L, unbind.getLongValue("userId"));
			assertEquals(1, unbind.getIntValue("status"));
		} finally {
			service.stop();
		}
	}
}
