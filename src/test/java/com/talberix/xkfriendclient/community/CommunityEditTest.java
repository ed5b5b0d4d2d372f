/*
 * Checks adding and editing a house against the local service from MyCommunitiesTest, signed in
 * through its signIn. The add test presses save after filling each field in turn to see each
 * validation toast in order. It then delivers a picked community as the search screen would and
 * checks the added house record. The edit test starts the building editor with a built
 * CommunityInfo and checks the saved building number.
 */
package com.talberix.xkfriendclient.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.PlotListEntity;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.SelectPlotSearchActivity;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** N7: add a community (picked on the search screen) with its building and room; edit a building. */
@RunWith(RobolectricTestRunner.class)
public class CommunityEditTest {

	/**
	 * Clears the static user set by signIn.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	private static void type(android.app.Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void addNeedsBuildingRoomAndCommunity() throws Exception {
		LocalService service = MyCommunitiesTest.service();
		try {
			MyCommunitiesTest.signIn();
			CommunityAddActivity page = Robolectric.buildActivity(CommunityAddActivity.class).setup().get();
			// Each save press stops at the first missing or bad field: building, then room, then
			// the special-character check, then the community.
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("请输入您的楼栋号", ShadowToast.getTextOfLatestToast());
			type(page, R.id.et_houseunit_community, "3");
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("请输入您的房间号", ShadowToast.getTextOfLatestToast());
			// 101# holds a special character, so it passes the empty check and fails the next.
			type(page, R.id.et_room_community, "101#");
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("房间号不能包含特殊字符", ShadowToast.getTextOfLatestToast());
			type(page, R.id.et_room_community, "101");
			page.findViewById(R.id.btn_save).performClick();
			assertEquals("请选择您的小区", ShadowToast.getTextOfLatestToast());

			page.findViewById(R.id.ly_choose_community).performClick();
			Intent pick = shadowOf(page).getNextStartedActivity();
			assertEquals(SelectPlotSearchActivity.class.getName(), pick.getComponent().getClassName());
			// select_city_from 2 is what the add screen passes to the search screen.
			assertEquals(2, pick.getIntExtra("select_city_from", 0));
			// what the search screen hands back (SearchPlotTest picks it there)
			PlotListEntity.PlotInfo plot = new PlotListEntity().new PlotInfo();
			plot.vagId = 6L;
			plot.vagName = "西苑";
			// Result code 1 with the plot under chooseData, as the search screen returns it.
			shadowOf(page).receiveResult(pick, 1, new Intent().putExtra("chooseData", plot));
			UiWait.toast("添加成功", () -> page.findViewById(R.id.btn_save).performClick());
			// Index 2, the third house record, is read as the one just added.
			JSONObject added = service.awaitRecords("house").getJSONObject(2);
			assertEquals(6, added.getIntValue("vagId"));
			assertEquals("3", added.getString("buildNum"));
			assertEquals("101", added.getString("houseNum"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void editChangesTheBuilding() throws Exception {
		LocalService service = MyCommunitiesTest.service();
		try {
			MyCommunitiesTest.signIn();
			MyCommunityListEntity.CommunityInfo info = new MyCommunityListEntity.CommunityInfo();
			info.vagId = 5L;
			info.vagName = "东苑";
			info.buildNum = "1";
			info.houseNum = "101";
			info.isCurr = 0;
			// as the community list's modify starts it
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditLouDongActivity.class);
			intent.putExtra("CommunityInfo", info);
			// type -10 is passed the way the list's modify passes it.
			intent.putExtra("type", -10);
			EditLouDongActivity page = Robolectric.buildActivity(EditLouDongActivity.class, intent).setup().get();
			// The editor starts with the building from the passed CommunityInfo.
			assertEquals("1", ((EditText) page.findViewById(R.id.et_houseunit_editloudong)).getText().toString());
			type(page, R.id.et_houseunit_editloudong, "8");
			UiWait.toast("修改成功", () -> page.findViewById(R.id.btn_save).performClick());
			UiWait.until("saved", page::isFinishing);
			// The editor finishes with result code 1 after the save.
			assertEquals(1, shadowOf(page).getResultCode());
			JSONObject house = service.awaitRecords("house").getJSONObject(0);
			// The first house record now holds the new building 8.
			assertEquals("8", house.getString("buildNum"));
		} finally {
			service.stop();
		}
	}
}
