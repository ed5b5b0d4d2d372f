/*
 * Robolectric tests of adding a shopping address. The first test opens the address list of user 7,
 * who has no addresses, taps the footer entry, and drives the add screen through its checks in
 * order: name, then phone format, then area. Each failed save shows its own toast. It then picks
 * an area in the dialog filled from the seeded postArea record, saves, and checks the stored
 * address. The second test shows the dialog with no area data and no listener and checks that OK
 * still closes it. tearDown clears the static signed-in user.
 */
package com.talberix.xkfriendclient.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.SelectAreaDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I3: a user with no address adds one from the list's footer: it is checked field by field, takes its area from the area dialog and is stored. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingAddressTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void newAddressCheckedThenStored() throws Exception {
		LocalService service = new LocalService()
				.put("postArea", "[{\"areaName\":\"华东\",\"provinceInfo\":[{\"provinceName\":\"安徽\",\"cityInfo\":[{\"cityName\":\"合肥\"}]}]}]");
		try {
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			App.mUsrInfo = user;
			// a user with no address adds one from the list's footer
			ShoppingAddressActivity list = Robolectric.buildActivity(ShoppingAddressActivity.class).setup().get();
			// The add entry is found by its text inside the list view.
			Screens.tap(Screens.withText(list.findViewById(R.id.ListView), "新增收货地址"));
			Intent add = shadowOf(list).getNextStartedActivity();
			assertEquals(ShoppingAddressAddActivity.class.getName(), add.getComponent().getClassName());
			final ShoppingAddressAddActivity activity = Robolectric.buildActivity(ShoppingAddressAddActivity.class, add).setup().get();

			activity.findViewById(R.id.btn_save).performClick();
			// The checks run in field order, so an empty form reports the missing name first.
			assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.et_name)).setText("王小二");
			((EditText) activity.findViewById(R.id.et_phone)).setText("1381234");
			activity.findViewById(R.id.btn_save).performClick();
			// Seven digits fail the phone format check; the eleven-digit number set next passes
			// it.
			assertEquals("输入手机号码格式不正确", ShadowToast.getTextOfLatestToast());
			((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
			((EditText) activity.findViewById(R.id.et_address)).setText("长江路1号");
			activity.findViewById(R.id.btn_save).performClick();
			// With name, phone and street filled in, the area is the only field still missing.
			assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());

			// The click is repeated inside the wait until a showing SelectAreaDialog is the latest
			// dialog, so a click made before the screen is ready is simply retried.
			UiWait.until("area dialog", () -> {
				activity.findViewById(R.id.selectarea_layout).performClick();
				Dialog d = ShadowDialog.getLatestDialog();
				return d instanceof SelectAreaDialog && d.isShowing();
			});
			Dialog area = ShadowDialog.getLatestDialog();
			// OK is pressed only once the third spinner exists and has a selection, meaning the
			// area data has reached the dialog.
			UiWait.until("area chosen", () -> area.findViewById(R.id.spinner3) != null
					&& ((android.widget.Spinner) area.findViewById(R.id.spinner3)).getSelectedItem() != null);
			area.findViewById(R.id.bt_ok).performClick();
			assertEquals("安徽 合肥", ((android.widget.TextView) activity.findViewById(R.id.area_tv)).getText().toString());

			// Save is clicked and the success toast awaited; the screen then finishes after the
			// address is stored.
			UiWait.toast("添加成功", () -> activity.findViewById(R.id.btn_save).performClick());
			UiWait.until("saved", activity::isFinishing);
			JSONObject address = service.awaitRecord("address");
			assertNotNull(address);
			assertEquals(7L, address.getLongValue("userId"));
			assertEquals("王小二", address.getString("name"));
			assertEquals("13812345678", address.getString("contact"));
			assertEquals("长江路1号", address.getString("address"));
			assertEquals("安徽", address.getString("provinceName"));
			// The stored address must have been given a positive id.
			assertTrue(address.getLongValue("addressId") > 0);
			// the user's first address is their default
			assertTrue(address.getBooleanValue("defaultFlg"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void areaDialogWithoutDataOrListenerClosesOnOk() throws Exception {
		LocalService service = new LocalService();
		try {
			// The add screen is opened directly with isadd set and with no signed-in user; only
			// the dialog is exercised.
			ShoppingAddressAddActivity activity = Robolectric.buildActivity(ShoppingAddressAddActivity.class,
					new Intent().putExtra("isadd", true)).setup().get();
			// A fresh dialog has no listener set, so closing on OK must not depend on one.
			SelectAreaDialog area = new SelectAreaDialog(activity);
			area.show();
			area.findViewById(R.id.bt_ok).performClick();
			assertFalse(area.isShowing());
		} finally {
			service.stop();
		}
	}
}
