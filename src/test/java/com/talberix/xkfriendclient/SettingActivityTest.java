/*
 * Exercises the settings screen for a signed-in user with a fresh LocalService and SettingActivity
 * built in start before each test, and the service stopped in stop. start seeds user 7 in the
 * service and sets the matching App.mUsrInfo. It also builds MyUserHomepageActivity before the
 * settings screen, so settings opens the way the comment there describes. The tests cover the
 * shown user and the skill switch, clearing the cache, logging out with push unbinding, changing
 * the password, and the about-us and QR-code screens. Results are checked through records read
 * back with awaitRecord and intents captured by Robolectric shadows.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SwitchButton;
import com.talberix.xkfriendclient.activity.my.AboutUsSettingActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R6, B8, R8, R9: the settings screen, opened from the personal centre by a signed-in user (R2's homepage seen before). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	/**
	 * Kept as a field so that stop can close it after every test, including tests that never use
	 * it directly.
	 */
	private LocalService service;
	private SettingActivity setting;

	@Before
	public void start() throws Exception {
		service = new LocalService().put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\","
				+ "\"userName\":\"张三\",\"vagName\":\"东园\",\"qqAccount\":\"qq-1\",\"skillStatus\":1}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		user.mUserName = "张三";
		user.mVagName = "东园";
		// mOpenSkill starts true, matching skillStatus 1 in the seeded record.
		user.mOpenSkill = true;
		App.mUsrInfo = user;
		// the old own homepage was opened from the new frame (an own-avatar tap), outside the old tab group
		Robolectric.buildActivity(MyUserHomepageActivity.class).setup();
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@After
	public void stop() {
		service.stop();
	}

	private String text(int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheUserAndSavesTheSkillSwitchOnLeaving() throws Exception {
		assertEquals("张三", text(R.id.setting_username));
		// The login name 13800000001 is shown with its middle four digits masked: 138, then ****,
		// then 0001.
		assertEquals("138****0001", text(R.id.tv_phone));
		((SwitchButton) setting.findViewById(R.id.skill_checkbox)).setChecked(true);
		// Leaving through the back button saves the switch: with it set checked, mOpenSkill turns
		// from true to false and the stored skillStatus from 1 to 0, so a checked switch means
		// skills are hidden.
		setting.findViewById(R.id.leftback_title_btn).performClick();
		assertTrue(setting.isFinishing());
		assertEquals(false, App.mUsrInfo.mOpenSkill);
		assertEquals("skills hidden on the service", 0, service.awaitRecord("user").getIntValue("skillStatus"));
	}

	@Test
	public void clearsTheCacheAfterAsking() throws Exception {
		setting.findViewById(R.id.clear_cache).performClick();
		UiWait.until("asked", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Only the message prefix is compared, since the size that follows depends on what is
		// cached.
		assertTrue(shadowOf(ask).getMessage().toString().startsWith("缓存大小为："));
		// UiWait.toast performs the confirming click and then waits for the completion toast.
		UiWait.toast("缓存清理完成", () -> ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
	}

	@Test
	public void logsOutAndUnbindsPush() throws Exception {
		// A push channel id and user id are saved first, so logout has a push user to unbind; the
		// device record then carries that user id.
		InfoSharedPreferences.getSharedPreferences(setting).setPushInfo("3300", "push-user-7");
		setting.findViewById(R.id.login_out_btn).performClick();
		// The confirm button of the screen's own dialog object is clicked directly, not found
		// through ShadowAlertDialog.
		setting.myDialog.okBtn.performClick();
		assertNull(App.mUsrInfo);
		// The saved password is cleared along with the signed-in user.
		assertNull(InfoSharedPreferences.getSharedPreferences(setting).getUserPassword());
		assertEquals(LoginNewActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		// the push channel is unbound for this user (status 1)
		com.alibaba.fastjson.JSONObject device = service.awaitRecord("device");
		assertEquals("push-user-7", device.getString("baiDuUserId"));
		assertEquals(1, device.getIntValue("status"));
	}

	@Test
	public void changesThePasswordAndSignsOut() throws Exception {
		setting.findViewById(R.id.xiugaimima).performClick();
		android.app.Dialog change = ShadowDialog.getLatestDialog();
		((EditText) change.findViewById(R.id.jiumima)).setText("secret");
		((EditText) change.findViewById(R.id.xinmima)).setText("newpass1");
		((EditText) change.findViewById(R.id.chongfumima)).setText("newpass2");
		change.findViewById(R.id.feedbace_submit).performClick();
		// The repeated password differs from the new one, so the change is refused with a toast.
		assertEquals("重复新密码不一致！", ShadowToast.getTextOfLatestToast());
		((EditText) change.findViewById(R.id.chongfumima)).setText("newpass1");
		// With both new passwords matching, the change goes through: the user is signed out, the
		// stored record holds the new password, and the login screen is started.
		change.findViewById(R.id.feedbace_submit).performClick();
		UiWait.until("signed out", () -> App.mUsrInfo == null);
		assertEquals("newpass1", service.awaitRecord("user").getString("password"));
		assertEquals(LoginNewActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void opensAboutUsAndMyQrCode() {
		// The about-us entry and the company-profile entry are found by their shown labels rather
		// than by view id.
		Screens.tap(Screens.withText(setting.getWindow().getDecorView(), "关于我们"));
		Intent about = shadowOf(setting).getNextStartedActivity();
		AboutUsSettingActivity aboutUs = Robolectric.buildActivity(AboutUsSettingActivity.class, about).setup().get();
		Screens.tap(Screens.withText(aboutUs.getWindow().getDecorView(), "公司简介"));
		Intent page = shadowOf(aboutUs).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// the company page is served by the service the app talks to
		assertEquals("http://" + App.HTTP_IP + "/sjServer/aboutus.htm", page.getStringExtra("tag_webviewurl"));

		setting.findViewById(R.id.wodeerweima).performClick();
		ZXingActivity code = Robolectric.buildActivity(ZXingActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		// The QR screen shows the signed-in user's name beside the code.
		assertEquals("张三", ((TextView) code.findViewById(R.id.zxing_username)).getText().toString());
		android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) code
				.findViewById(R.id.zxing_iv1)).getDrawable()).getBitmap();
		// The code drawn on the screen reads back as the user id 7 in text form.
		assertEquals("7", com.talberix.util.BitmapUtil.handleQRCodeFormBitmap(qr).getText());
	}
}
