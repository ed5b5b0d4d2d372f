/*
 * Tests the personal centre tab (index 5) of the main frame: the signed-in header with its level
 * and skills, the links to wallet, settings and customer service, a guest signing in through the
 * login result, and changing the background through the pick and crop screens. A fresh local
 * service is created before each test, holding user 7's row, one skill, one level starting at
 * score 0 and a score of 30. stop shuts the service down and clears the user after each test.
 */
package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.ClipImageActivity;
import com.talberix.xkfriendclient.SettingActivity;
import com.talberix.xkfriendclient.activity.CustomerServiceActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** R1, R4, R5: the personal centre tab of the main frame. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
	/**
	 * Created in start and stopped in stop, so seeded rows never carry over from one test to the
	 * next.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		// Every test starts as a guest; tests that need a signed-in user set one themselves before
		// acting.
		App.mUsrInfo = null;
		// the home tab the frame opens on starts from a saved city
		SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
		service = new LocalService()
				.put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\",\"userName\":\"张三\",\"vagName\":\"东园\"}]")
				.put("userSkill", "[{\"userId\":7,\"skillId\":1,\"skillName\":\"修电脑\"}]")
				.put("level", "[{\"minScore\":0,\"levelName\":\"青铜邻居\",\"levelIcon\":\"\"}]")
				.put("score", "[{\"userid\":7,\"score\":30}]");
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
	}

	/**
	 * Matches the service's user row (id 7, same login name and user name), so data fetched by id
	 * agrees with the header. mOpenSkill is set to true, and the first test expects the one seeded
	 * skill to be shown.
	 */
	private static UserLoginInfo user() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		user.mUserName = "张三";
		user.mVagName = "东园";
		user.mOpenSkill = true;
		return user;
	}

	/** Switches to the personal centre; its header lives in a list, so it is laid out first. */
	private static void myTab(MainFrameActivity frame) {
		// Index 5 is the personal centre. Idling the main looper runs the work posted by the
		// switch, so the tab's views can be found right after.
		frame.swithcTab(5);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheSignedInUserAndOpensWalletSettingsAndService() throws Exception {
		App.mUsrInfo = user();
		MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		myTab(frame);
		assertEquals("张三", text(frame, R.id.myinfo_homepage_headview_nickname));
		// The level arrives after setup. A score of 30 is at least the only level's minScore of 0,
		// so that level's name is expected.
		UiWait.until("growth level shown", () -> "青铜邻居".equals(text(frame, R.id.myinfo_homepage_grow_value)));
		final ViewGroup skills = (ViewGroup) frame.findViewById(R.id.display_skill_lv);
		// Exactly one child view is expected, matching the single skill row seeded for user 7.
		UiWait.until("skills shown", () -> skills.getChildCount() == 1);

		ShadowActivity shadow = shadowOf(frame);
		// Finds the cell by its shown text, so the tap follows what the user sees rather than a
		// view id.
		Screens.tap(Screens.withText(frame.findViewById(R.id.walletLy), "我的钱包"));
		assertEquals(WalletOverViewActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		frame.findViewById(R.id.settingLayout).performClick();
		assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// the grid's cells as shown: a tap on the customer service entry
		Screens.tap(Screens.withText(frame.findViewById(R.id.gridView), "联系客服"));
		Intent service = shadow.getNextStartedActivity();
		assertEquals(CustomerServiceActivity.class.getName(), service.getComponent().getClassName());
		CustomerServiceActivity contact = Robolectric.buildActivity(CustomerServiceActivity.class, service).setup().get();
		TextView qq = contact.findViewById(R.id.activity_customer_service_QQ_number_tv);
		assertEquals("客服QQ号", qq.getHint().toString());
		// The number shown comes from a string resource, and the copy tap must put that exact text
		// on the clipboard.
		assertEquals(contact.getString(R.string.customer_service_qq), qq.getText().toString());
		View copy = contact.findViewById(R.id.activity_customer_service_QQ_copy_tv);
		assertEquals("复制", ((TextView) copy).getText().toString());
		Screens.tap(copy);
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) contact
				.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		assertEquals(qq.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void aVisitorSignsInFromTheTab() throws Exception {
		MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		myTab(frame);
		View visitor = frame.findViewById(R.id.visitor_login);
		assertEquals(View.VISIBLE, visitor.getVisibility());
		visitor.performClick();
		// For a guest, the visitor button starts the login screen for a result. The user is set
		// before the result is delivered, as a completed login would leave it.
		ShadowActivity.IntentForResult login = shadowOf(frame).getNextStartedActivityForResult();
		assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
		App.mUsrInfo = user();
		// On LOGIN_RESULTCODE the tab hides the visitor button and fills the header from the
		// now-set user.
		shadowOf(frame).receiveResult(login.intent, LoginNewActivity.LOGIN_RESULTCODE, new Intent());
		assertEquals(View.GONE, visitor.getVisibility());
		assertEquals("张三", text(frame, R.id.myinfo_homepage_headview_nickname));
	}

	@Test
	public void changesTheBackgroundThroughTheCropScreen() throws Exception {
		App.mUsrInfo = user();
		MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		myTab(frame);
		frame.findViewById(R.id.iv_user_bg).performClick();
		// The background tap opens a dialog whose choose button starts an ACTION_PICK for a
		// result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose).performClick();
		ShadowActivity shadow = shadowOf(frame);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// Writes a real 200 by 200 PNG to the cache directory, so the crop screen has an actual
		// file to open.
		File picture = Pictures.write(new File(frame.getCacheDir(), "picked.png"), 200, 200, 0xff3366cc,
				Bitmap.CompressFormat.PNG);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		// The picked file's path reaches the crop screen as the "path" extra.
		assertEquals(picture.getPath(), crop.intent.getStringExtra("path"));

		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
		// The OK button sets a result intent carrying the cropped file's path, which is then fed
		// back to the frame as the crop result.
		clip.findViewById(R.id.okBtn).performClick();
		Intent cropped = shadowOf(clip).getResultIntent();
		assertNotNull(cropped.getStringExtra("path"));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		// The upload runs asynchronously and sets mUserBg when done. The service's stored user
		// must then hold that same URL as backgroundPicUrl.
		UiWait.until("uploaded", () -> App.mUsrInfo.mUserBg != null && !App.mUsrInfo.mUserBg.isEmpty());
		assertEquals(App.mUsrInfo.mUserBg, service.awaitRecord("user").getString("backgroundPicUrl"));
	}
}
