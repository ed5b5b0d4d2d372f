/*
 * Robolectric tests of profile editing in MyInfoEditActivity. One test reaches the editor from
 * MainFrameActivity's personal-centre popup and checks the saved name, signature and sex and the
 * refreshed header. The other picks an album image, crops it in ClipImageActivity and checks that
 * a photo URL is stored. start prepares a saved location, a LocalService user record and the same
 * user in App.mUsrInfo and InfoSharedPreferences; stop undoes this. Robolectric starts no activity
 * by itself, so each started activity is built from its recorded intent, and results are handed
 * back through ShadowActivity.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Pictures;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** B9: editing the profile from the personal centre: name, signature, sex and a cropped photo. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoEditActivityTest {
	/**
	 * Created in start and stopped in stop, shared by both tests.
	 */
	private LocalService service;

	@Before
	public void start() throws Exception {
		SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
		service = new LocalService().put("user", "[{\"userId\":7,\"loginName\":\"13800000001\",\"password\":\"secret\","
				+ "\"userName\":\"张三\",\"remark\":\"你好\",\"sex\":0,\"vagName\":\"东园\"}]");
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		user.mUserName = "张三";
		user.mRemark = "你好";
		user.mVagName = "东园";
		user.mPassword = "secret";
		App.mUsrInfo = user;
		// The password and user go into preferences as well as App.mUsrInfo, so screens reading
		// either source see user 7.
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword("secret");
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).saveUserInfo(user);
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
	}

	@Test
	public void editsTheProfileFromThePersonalCentre() throws Exception {
		MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
		frame.swithcTab(5);
		// Idling the main looper runs the work posted by the tab switch, so the header views exist
		// before the avatar is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		frame.findViewById(R.id.myinfo_homepage_avater).performClick();
		// The avatar click shows a popup; its settings entry starts the editor for a result.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.settings).performClick();
		ShadowActivity shadow = shadowOf(frame);
		// The recorded intent is checked to target MyInfoEditActivity, and the editor is then
		// built from that same intent.
		ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
		assertEquals(MyInfoEditActivity.class.getName(), open.intent.getComponent().getClassName());

		final MyInfoEditActivity edit = Robolectric.buildActivity(MyInfoEditActivity.class, open.intent).setup().get();
		((EditText) edit.findViewById(R.id.register3_nickname_ex)).setText("张小三");
		((EditText) edit.findViewById(R.id.myinfoedit_remark_et)).setText("爱好和平");
		// Choosing the female layout must store sex 1, as asserted below.
		edit.findViewById(R.id.register_sex_female_layout).performClick();
		edit.findViewById(R.id.leftback_rightbtn_tv).performClick();
		// The save button finishes the editor once saving completes, so the result code and stored
		// record are read only after isFinishing turns true.
		UiWait.until("saved", () -> edit.isFinishing());
		// The editor must finish with result code 3002, the same code that is passed back to the
		// frame below.
		assertEquals(3002, shadowOf(edit).getResultCode());
		JSONObject stored = service.awaitRecord("user");
		assertEquals("张小三", stored.getString("userName"));
		assertEquals("爱好和平", stored.getString("remark"));
		assertEquals(1, stored.getIntValue("sex"));

		// The frame receives the original request with 3002, and in response its header shows the
		// new nickname.
		shadow.receiveResult(open.intent, 3002, new Intent());
		assertEquals("张小三", ((TextView) frame.findViewById(R.id.myinfo_homepage_headview_nickname)).getText().toString());
	}

	@Test
	public void uploadsACroppedPhoto() throws Exception {
		// Built with no intent, unlike the editor in the first test.
		MyInfoEditActivity edit = Robolectric.buildActivity(MyInfoEditActivity.class).setup().get();
		edit.onAlbumClick();
		ShadowActivity shadow = shadowOf(edit);
		// onAlbumClick starts a picker for a result; its recorded request is answered below.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// Writes a one-colour 160 by 160 PNG into the cache directory; its file URI is returned as
		// the picked image.
		File picture = Pictures.write(new File(edit.getCacheDir(), "face.png"), 160, 160, 0xffcc6633,
				Bitmap.CompressFormat.PNG);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Receiving the picked image makes the editor start ClipImageActivity for a result.
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(ClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
		clip.findViewById(R.id.okBtn).performClick();
		// The crop screen's OK button sets its result intent; handing that back to the editor
		// leads to the upload, and the wait ends on the 上传成功 toast.
		UiWait.toast("上传成功", () -> shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent()));
		String url = service.awaitRecord("user").getString("qpicUrl");
		// The URL's value comes from the service, so the test only checks that one is stored.
		assertTrue("photo stored", url != null && !url.isEmpty());
	}
}
