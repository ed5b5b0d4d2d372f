/*
 * Covers the older sign-in screen, opened as from a visitor's prompt, and its path into step two
 * of registration. start() signs out in memory and in saved preferences, seeds one user 7 in a
 * LocalService and builds the screen; stop() stops the service. Sign-in, visitor dismissal and
 * registration each run against a fresh screen.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.WaterfallActivity;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B2 and B4: the older sign-in screen and its registration screen (a registered phone gets no code). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private LocalService service;
	private LoginActivity login;

	@Before
	public void start() throws Exception {
		// signed out: no user in the process and none saved
		App.mUsrInfo = null;
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword(null);
		// The seeded phone and password are the ones the sign-in test types.
		service = new LocalService().put("user",
				"[{\"userVagId\":\"\",\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\",\"userName\":\"张三\",\"vagId\":1}]");
		// as a visitor's tap on a sign-in prompt opens it
		login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("is_visitor", true)).setup().get();
	}

	@After
	public void stop() {
		service.stop();
	}

	@Test
	public void signsInAndHasTheListsReloaded() throws Exception {
		// The static flag is cleared first, so the final assertion shows that the sign-in set it.
		WaterfallActivity.mIsNeedRefresh = false;
		((EditText) login.findViewById(R.id.login_phone_et)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password_et)).setText("secret");
		login.findViewById(R.id.login_btn).performClick();
		UiWait.until("signed in", () -> login.isFinishing());
		// 1001 is the result code the screen hands back to its caller after a sign-in.
		assertEquals(1001, shadowOf(login).getResultCode());
		// a user with no house: an empty house id reads as none, and the fields after it are read
		assertEquals(7L, App.mUsrInfo.mUserID);
		assertTrue(WaterfallActivity.mIsNeedRefresh);
	}

	@Test
	public void visitorLoginLeavesTheSignInSignedOut() {
		// The visitor button only closes the screen; no request is made and no user is stored.
		login.findViewById(R.id.visitor_login).performClick();
		assertTrue(login.isFinishing());
		assertNull(App.mUsrInfo);
	}

	@Test
	public void registeringOpensTheMainFrameAndClosesTheSignIn() throws Exception {
		login.findViewById(R.id.loginactivity_register_btn).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		// The register button opens step two of registration directly.
		assertEquals(RegisterStepTwoActivity.class.getName(), open.getComponent().getClassName());
		final RegisterStepTwoActivity register = Robolectric.buildActivity(RegisterStepTwoActivity.class, open).setup().get();
		// a registered phone is refused with the service's message
		((EditText) register.findViewById(R.id.register2_phone_ex)).setText("13800000001");
		// The seeded user already owns this phone, so the code request is refused with the
		// service's message.
		UiWait.toast("该手机号已注册", () -> register.findViewById(R.id.register2_code_tv).performClick());
		((EditText) register.findViewById(R.id.register2_phone_ex)).setText("13900000002");
		// An unused number gets a code, which the service keeps as an authcode record that the
		// next step reads back.
		UiWait.toast("验证码已发送,请查收", () -> register.findViewById(R.id.register2_code_tv).performClick());
		((EditText) register.findViewById(R.id.register2_code_ex)).setText(service.awaitRecord("authcode").getString("code"));
		((EditText) register.findViewById(R.id.et_pwd)).setText("pass123");
		((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
		// Next needs the code, a password and the agreement box ticked before it registers.
		register.findViewById(R.id.btn_next).performClick();
		UiWait.until("registered", () -> register.isFinishing());
		assertEquals(MainFrameActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// Registration leaves the new phone as the signed-in user's login name.
		assertEquals("13900000002", App.mUsrInfo.mLoginName);
		// the sign-in screen hears login.success
		UiWait.until("sign-in closed", () -> login.isFinishing());
	}
}
