/*
 * Tests changing the bound phone of user 7, seeded in the service and set as App.mUsrInfo before
 * the screen is built. A code requested for the new number is read back from the service's
 * authcode record and confirmed, and then the phone changes in memory and in the stored user.
 * Refusals cover the same number, a bad format and a code that was never issued.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** B6: changing the bound phone with an SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ModefyPhoneActivityTest {
	private LocalService service;
	private ModefyPhoneActivity screen;

	@Before
	public void start() throws Exception {
		service = new LocalService().put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		App.mUsrInfo = user;
		screen = Robolectric.buildActivity(ModefyPhoneActivity.class).setup().get();
	}

	@After
	public void stop() {
		service.stop();
	}

	@Test
	public void bindsTheNewPhone() throws Exception {
		((EditText) screen.findViewById(R.id.et_phone)).setText("13700000003");
		// The code request stores an authcode record, which is read back instead of a real SMS.
		screen.findViewById(R.id.tv_code).performClick();
		String code = service.awaitRecord("authcode").getString("code");
		((EditText) screen.findViewById(R.id.et_code)).setText(code);
		// The right title-bar button submits the number and code.
		screen.findViewById(R.id.leftback_rightbtn_tv).performClick();
		UiWait.until("changed", () -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("13700000003", App.mUsrInfo.mLoginName);
		// The stored user record must carry the new phone too, not just the in-memory user.
		assertEquals("13700000003", service.awaitRecord("user").getString("loginName"));
	}

	@Test
	public void refusesTheSameOrABadNumberAndAWrongCode() throws Exception {
		((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
		screen.findViewById(R.id.tv_code).performClick();
		// The old number is refused before any request is sent.
		assertEquals("该手机号码和旧号码相同!", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_phone)).setText("1234");
		screen.findViewById(R.id.tv_code).performClick();
		// 1234 is too short to pass the phone format check.
		assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_phone)).setText("13700000003");
		((EditText) screen.findViewById(R.id.et_code)).setText("000000");
		// 000000 was never issued, so the service refuses it, the screen stays open and the login
		// name keeps the old number.
		UiWait.toast("验证码已失效,请重新获取", () -> screen.findViewById(R.id.leftback_rightbtn_tv).performClick());
		assertFalse(screen.isFinishing());
		assertEquals("13800000001", App.mUsrInfo.mLoginName);
	}
}
