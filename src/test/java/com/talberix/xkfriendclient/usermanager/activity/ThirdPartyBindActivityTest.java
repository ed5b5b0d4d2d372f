/*
 * Tests the third-party account screen with user 7 signed in, against a local service record where
 * only qqAccount is set. start waits until the screen has loaded the bindings, which shows as the
 * qq button switching to its unbind label. One test unbinds that account through the confirmation
 * dialog and checks the bindings handed back on leaving. The other taps two unbound entries and
 * expects each to end in a failure toast.
 */
package com.talberix.xkfriendclient.usermanager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.usermanager.model.ThirdPartyBind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** B7: the WeChat / QQ / Weibo accounts bound to the user. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyBindActivityTest {
	private LocalService service;
	private ThirdPartyBindActivity screen;

	@Before
	public void start() throws Exception {
		service = new LocalService().put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"qqAccount\":\"qq-1\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		App.mUsrInfo = user;
		// as the settings screen opens it
		screen = Robolectric.buildActivity(ThirdPartyBindActivity.class).setup().get();
		// Waiting here means each test starts from the loaded bindings rather than from the
		// initial labels.
		UiWait.until("bindings loaded", () -> "解绑".equals(text(R.id.qqBtn)));
	}

	@After
	public void stop() {
		service.stop();
	}

	/**
	 * Depth-first search for the first Button under v, returning null if there is none; it is used
	 * to reach the confirmation dialog's button from the dialog's decor view.
	 */
	private static android.view.View firstButton(android.view.View v) {
		if (v instanceof android.widget.Button) {
			return v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				android.view.View b = firstButton(((android.view.ViewGroup) v).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void unbindsQqAndHandsTheStateBack() throws Exception {
		assertEquals("绑定", text(R.id.wechatBtn));
		screen.findViewById(R.id.qqLayout).performClick();
		// the confirmation's first button is its OK
		UiWait.toast("恭喜,QQ解除绑定成功", () -> firstButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick());
		UiWait.until("unbound", () -> "绑定".equals(text(R.id.qqBtn)));
		// Unbinding clears qqAccount on the service to an empty string.
		assertEquals("", service.awaitRecord("user").getString("qqAccount"));
		// The back button hands the bindings back as bindData, where the unbound account now
		// carries CLOSE.
		screen.findViewById(R.id.leftback_title_btn).performClick();
		ThirdPartyBind back = (ThirdPartyBind) shadowOf(screen).getResultIntent().getSerializableExtra("bindData");
		assertEquals("CLOSE", back.getQQ().getFlag());
	}

	@Test
	public void bindingANewAccountEndsWithTheSignInSdkAnswer() throws Exception {
		// Each tap ends in a failure toast here, and the entry keeps its bind label.
		UiWait.toast("请先安装微信程序", () -> screen.findViewById(R.id.wechatLayout).performClick());
		UiWait.toast("授权错误", () -> screen.findViewById(R.id.sinaLayout).performClick());
		assertEquals("绑定", text(R.id.sinaBtn));
	}
}
