/*
 * Drives the registration screen under Robolectric against a local service seeded with user 7, who
 * owns two houses in two villages. The tests cover a new registration, field checks, a wrong code,
 * a password reset and a third-party binding. Each test opens the screen with an Intent whose
 * extras choose the mode, gets an SMS code through askCode, then fills in the code and password
 * and taps next. Results are checked on the finishing screen, on App.mUsrInfo and on the records
 * the service holds. start clears the signed-in user first, so each test begins signed out.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.usermanager.httpjson.LoginResponseJson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * B3 and B5: registering and resetting the password with an SMS code, binding a phone after a
 * third-party sign-in, and picking the current community among the houses that come back.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	/**
	 * Local backend for the screen, built fresh in start and stopped in stop, so each test sees
	 * only the seeded records.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		// signed out: no user in the process and none saved
		App.mUsrInfo = null;
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword(null);
		// Seeds user 7 with login 13800000001, whose two house rows (village 1 and village 2) are
		// what the third-party test expects to be offered; a new phone such as 13900000002 has no
		// user row.
		service = new LocalService()
				.put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\",\"userName\":\"张三\",\"vagId\":1,\"userVagId\":11}]")
				.put("house", "[{\"userId\":7,\"userVagId\":11,\"vagId\":1,\"vagName\":\"东园\",\"buildNum\":\"1\",\"unitNum\":\"2\",\"houseNum\":\"301\"},"
						+ "{\"userId\":7,\"userVagId\":12,\"vagId\":2,\"vagName\":\"西园\",\"buildNum\":\"5\",\"unitNum\":\"1\",\"houseNum\":\"102\"}]")
				.put("village", "[{\"vagId\":1,\"vagName\":\"东园\"},{\"vagId\":2,\"vagName\":\"西园\"}]");
	}

	@After
	public void stop() {
		service.stop();
	}

	/**
	 * setup() runs create, start and resume, so the returned screen is laid out and its views can
	 * be clicked.
	 */
	private RegisterActivity open(Intent intent) {
		return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
	}

	/** Asks for a code for the phone; answers the code the service sent by SMS. */
	private String askCode(RegisterActivity screen, String phone) throws Exception {
		((EditText) screen.findViewById(R.id.register2_phone_ex)).setText(phone);
		// The click runs inside UiWait.toast together with the sent-code toast the test expects
		// from it.
		UiWait.toast("验证码已发送,请查收", () -> screen.findViewById(R.id.register2_code_tv).performClick());
		// The code is read from the service's authcode record, so the test uses whatever code the
		// service produced rather than a fixed one.
		return service.awaitRecord("authcode").getString("code");
	}

	private void next(RegisterActivity screen, String code, String password) {
		((EditText) screen.findViewById(R.id.register2_code_ex)).setText(code);
		((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
		// The screen checks the phone, password length, agreement box and code on this click, as
		// registrationChecksItsFieldsFirst shows.
		screen.findViewById(R.id.btn_next).performClick();
	}

	@Test
	public void registersANewPhoneWithTheSmsCode() throws Exception {
		final RegisterActivity screen = open(new Intent());
		String code = askCode(screen, "13900000002");
		((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
		next(screen, code, "pass123");
		UiWait.until("registered", () -> screen.isFinishing());
		// A successful registration finishes with LOGIN_RESULTCODE and leaves the new user signed
		// in through App.mUsrInfo.
		assertEquals(RegisterActivity.LOGIN_RESULTCODE, shadowOf(screen).getResultCode());
		assertEquals("13900000002", App.mUsrInfo.mLoginName);
		// Index 1 is the new row, because the seeded user 7 stays at index 0.
		JSONObject user = service.awaitRecords("user").getJSONObject(1);
		assertEquals("13900000002", user.getString("loginName"));
		assertEquals("pass123", user.getString("password"));
	}

	@Test
	public void registrationChecksItsFieldsFirst() throws Exception {
		RegisterActivity screen = open(new Intent());
		((EditText) screen.findViewById(R.id.register2_phone_ex)).setText("1390000");
		// A seven-digit phone is refused before any code is asked for.
		screen.findViewById(R.id.register2_code_tv).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.register2_phone_ex)).setText("13900000002");
		// The checks go in order: a three-character password fails the 6-20 length rule before the
		// agreement box is looked at, and with a valid password the unchecked box is the next
		// failure.
		next(screen, "123456", "123");
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());
		next(screen, "123456", "pass123");
		assertEquals("请阅读并勾选用户协议", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		RegisterActivity screen = open(new Intent());
		askCode(screen, "13900000002");
		((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
		// 000000 differs from the code the service sent, so the screen stays open and no user is
		// signed in.
		UiWait.toast("验证码错误", () -> next(screen, "000000", "pass123"));
		assertFalse(screen.isFinishing());
		assertEquals(null, App.mUsrInfo);
	}

	@Test
	public void resetsAForgottenPassword() throws Exception {
		// tag_forgetpassword switches the screen to reset mode, which needs no agreement box here
		// and targets the existing user 13800000001.
		final RegisterActivity screen = open(new Intent().putExtra("tag_forgetpassword", true));
		String code = askCode(screen, "13800000001");
		UiWait.toast("密码重置成功,请重新登陆。", () -> next(screen, code, "newpass1"));
		UiWait.until("reset", () -> screen.isFinishing());
		assertEquals("newpass1", service.awaitRecord("user").getString("password"));
	}

	@Test
	public void thirdPartySignInBindsThePhoneAndOffersTheHouses() throws Exception {
		// from 3 with the account extras puts the screen in third-party mode; the phone belongs to
		// seeded user 7, so the account is attached to that user.
		Intent intent = new Intent().putExtra("from", 3).putExtra("account", "qq-openid-1").putExtra("sourceType", "qq")
				.putExtra("nickName", "小张").putExtra("gender", "男").putExtra("remark", "");
		final RegisterActivity screen = open(intent);
		String code = askCode(screen, "13800000001");
		((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
		// The password is left empty in this mode, and the test expects the binding to go through
		// anyway.
		next(screen, code, "");
		UiWait.until("bound", () -> screen.isFinishing());
		assertEquals("qq-openid-1", service.awaitRecord("user").getString("qqAccount"));

		// two houses came back: the user picks the current one
		Intent pick = shadowOf(screen).getNextStartedActivity();
		// Because user 7 has two houses, the screen starts RegisterSelectVagActivity with the
		// login answer in RegisterInfoData so that the user can choose one.
		assertEquals(RegisterSelectVagActivity.class.getName(), pick.getComponent().getClassName());
		LoginResponseJson login = (LoginResponseJson) pick.getSerializableExtra("RegisterInfoData");
		assertEquals(2, login.mRegisterVagList.size());
		RegisterSelectVagActivity select = Robolectric.buildActivity(RegisterSelectVagActivity.class, pick).setup().get();
		android.widget.LinearLayout houses = (android.widget.LinearLayout) select.findViewById(R.id.vagLayout);
		// Child 1 is the second house, shown as the village name followed by its building, unit
		// and house numbers.
		assertEquals("西园·5号楼1单元102室", ((android.widget.TextView) houses.getChildAt(1)).getText().toString());
		houses.getChildAt(1).performClick();
		UiWait.until("main frame opened", () -> shadowOf(select).peekNextStartedActivity() != null);
		// Picking that house makes village 2 the user's current one on the service.
		assertEquals(2L, service.awaitRecord("user").getLongValue("vagId"));
	}
}
