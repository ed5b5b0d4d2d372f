/*
 * Tests the new-flow sign-in screen against one seeded user 7. start() clears any user in memory
 * and in saved preferences, then builds the screen with no extras. signIn types both fields and
 * taps the button; the tests cover success, a wrong password, empty fields, third-party buttons
 * and the register and forgotten-password links.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** B1: the sign-in screen (new flow), with a phone and password or through a third party. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
	private LocalService service;
	private LoginNewActivity login;

	@Before
	public void start() throws Exception {
		// signed out: no user in the process and none saved
		App.mUsrInfo = null;
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword(null);
		service = new LocalService().put("user",
				"[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\",\"userName\":\"张三\",\"vagId\":1}]");
		login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
	}

	@After
	public void stop() {
		service.stop();
	}

	private void signIn(String phone, String password) {
		((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
		((EditText) login.findViewById(R.id.login_password_et)).setText(password);
		// Sends whatever was typed, so the empty-field checks run inside the screen itself.
		login.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void signsInWithPhoneAndPassword() throws Exception {
		signIn("13800000001", "secret");
		UiWait.until("signed in", () -> login.isFinishing());
		assertEquals(7L, App.mUsrInfo.mUserID);
		assertEquals("张三", App.mUsrInfo.mUserName);
		// A successful sign-in also saves the login name in preferences for the next start.
		assertEquals("13800000001", InfoSharedPreferences.getSharedPreferences(login).getUserLoginName());
		// The result code tells the caller that a sign-in happened.
		assertEquals(LoginNewActivity.LOGIN_RESULTCODE, shadowOf(login).getResultCode());
	}

	@Test
	public void wrongPasswordShowsTheServiceAnswer() throws Exception {
		// A wrong password leaves no user, keeps the screen open and shows the service's own
		// message.
		UiWait.toast("用户名或密码错误", () -> signIn("13800000001", "nope"));
		assertNull(App.mUsrInfo);
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		signIn("", "secret");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		// A password of one space is refused like an empty one.
		signIn("13800000001", " ");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thirdPartySignInEndsWithTheSdkAnswer() throws Exception {
		// Neither third party can finish here: each ends on its SDK's message, and no user is set.
		UiWait.toast("请先安装QQ程序", () -> login.findViewById(R.id.qqLogin).performClick());
		UiWait.toast("授权错误", () -> login.findViewById(R.id.sinaLogin).performClick());
		assertNull(App.mUsrInfo);
	}

	@Test
	public void registerAndForgottenPasswordOpenTheCodeScreen() {
		login.findViewById(R.id.loginactivity_register_btn).performClick();
		// Registration is opened for a result, while the forgotten-password link opens a plain
		// activity marked by a boolean extra.
		Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		login.findViewById(R.id.login_forgetpassword_tv).performClick();
		Intent forget = shadowOf(login).getNextStartedActivity();
		assertEquals(true, forget.getBooleanExtra("tag_forgetpassword", false));
	}
}
