/*
 * Opens the business cooperation form with a signed-in user and a local service, then clicks
 * submit with nothing entered. It expects a toast and the form to stay open. It then fills name,
 * contact and content, picks the second type button and submits. It expects the form to close and
 * the service to hold a cooperation record with that name and type.
 */
package com.talberix.kotlinAct.BusinessAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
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

/** R3: the business cooperation form (Kotlin personal centre; nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
public class BunisessActivityTest {
	private LocalService service;

	@Before
	public void start() throws Exception {
		// Started before the form is built, so the app's requests already go to this service.
		service = new LocalService();
		UserLoginInfo user = new UserLoginInfo();
		// The form runs with a signed-in user of id 7.
		user.mUserID = 7;
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
		// Cleared so later tests do not start signed in.
		App.mUsrInfo = null;
	}

	@Test
	public void sendsTheCooperationRequest() throws Exception {
		final BunisessActivity form = Robolectric.buildActivity(BunisessActivity.class).setup().get();
		form.findViewById(R.id.activity_business_commit).performClick();
		assertEquals("请确保您已经输入姓名和联系方式", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.activity_business_input_name_edt)).setText("李四");
		((EditText) form.findViewById(R.id.activity_business_input_contact_edt)).setText("13900000009");
		// The chosen button decides the cooperationType checked at the end.
		form.findViewById(R.id.activity_business_buttion_2).performClick();
		((EditText) form.findViewById(R.id.activity_business_content_edit)).setText("小区门禁系统");
		// Performs the click and waits until this toast has appeared.
		UiWait.toast("提交成功！", () -> form.findViewById(R.id.activity_business_commit).performClick());
		UiWait.until("sent", () -> form.isFinishing());
		// No cooperation records were put, so this waits until the first one appears and returns
		// the last.
		JSONObject stored = service.awaitRecord("cooperation");
		assertEquals("李四", stored.getString("name"));
		assertEquals("技术", stored.getString("cooperationType"));
	}
}
