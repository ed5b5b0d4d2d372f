/*
 * Checks the older own-homepage screen for a signed-in user 7 and for a guest. start() seeds the
 * service with two skills for user 7 and sets App.mUsrInfo, and stop() stops the service and
 * clears the user. The guest test clears the user itself, because start() always signs user 7 in.
 */
package com.talberix.xkfriendclient.userhomepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R2: the older own homepage, as a tap on one's own avatar opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyUserHomepageActivityTest {
	private LocalService service;

	@Before
	public void start() throws Exception {
		service = new LocalService().put("userSkill", "[{\"userId\":7,\"skillId\":1,\"skillName\":\"修电脑\"},"
				+ "{\"userId\":7,\"skillId\":2,\"skillName\":\"带孩子\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		user.mUserName = "张三";
		user.mAreaName = "合肥";
		user.mVagName = "东园";
		// mOpenSkill is on, and the test expects both seeded skills to appear as rows.
		user.mOpenSkill = true;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
	}

	@Test
	public void showsTheUserAndOpensItsEntries() throws Exception {
		MyUserHomepageActivity home = Robolectric.buildActivity(MyUserHomepageActivity.class,
				new Intent().putExtra("tag_needtitle", true)).setup().get();
		// Runs the work posted to the main looper during setup, so the header texts are filled
		// before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("张三", ((TextView) home.findViewById(R.id.myinfo_homepage_headview_nickname)).getText().toString());
		// The location joins area name and village name with a middle dot: 合肥 and 东园 give 合肥·东园.
		assertEquals("合肥·东园", ((TextView) home.findViewById(R.id.myinfo_homepage_headview_location)).getText().toString());
		final ViewGroup skills = (ViewGroup) home.findViewById(R.id.display_skill_lv);
		// The skills come from the service asynchronously, one child view per skill, two for user
		// 7.
		UiWait.until("skills shown", () -> skills.getChildCount() == 2);

		Screens.tap(Screens.withText(home.findViewById(R.id.walletLy), "我的钱包"));
		assertEquals(WalletOverViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Screens.tap(Screens.withText(home.findViewById(R.id.gridView), "我的装修"));
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The expected address is the decoration.url setting followed by the user's login name as
		// userMobile.
		assertEquals(App.readSetting("decoration.url", null) + "?userMobile=13800000001", page.getStringExtra("tag_webviewurl"));
	}

	@Test
	public void aGuestGetsTheLoginButton() {
		// signed out: no user in the process and none saved
		App.mUsrInfo = null;
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword(null);
		MyUserHomepageActivity home = Robolectric.buildActivity(MyUserHomepageActivity.class,
				new Intent().putExtra("tag_needtitle", true)).setup().get();
		// With neither a user in memory nor a saved password, the screen shows the visitor sign-in
		// button.
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.visitor_login).getVisibility());
	}
}
