/*
 * Drives the my-communities screen against a LocalService seeded with one user, two villages and
 * two houses, covering switching the current community, deleting a house, reading the current one
 * back after a restart, and opening the add and edit screens. Each test seeds the service with
 * service(), signs in through the static App.mUsrInfo with signIn(), and builds
 * CommunityListActivity. It then waits with UiWait until the adapter holds three rows before
 * acting. The service is stopped in finally and the user is cleared in tearDown, so neither
 * carries into the next test.
 */
package com.talberix.xkfriendclient.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** N7: my communities: switch to another one, delete one, open add and building edit. */
@RunWith(RobolectricTestRunner.class)
public class MyCommunitiesTest {

	/**
	 * Clears the static signed-in user, since signIn() writes App.mUsrInfo directly and the next
	 * test must start without it.
	 */
	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	/**
	 * Seeds house 1 (东苑, vagId 5) with isCurr 0 and house 2 (西苑, vagId 6) with isCurr 1. Both
	 * belong to user 7, whom signIn() places at vagId 5.
	 */
	static LocalService service() throws Exception {
		return new LocalService()
				.put("user", "[{\"userId\":7,\"loginName\":\"13800000007\",\"userName\":\"邻居\",\"vagId\":5}]")
				.put("village", "[{\"vagId\":5,\"vagName\":\"东苑\",\"areaName\":\"合肥\",\"areaId\":1},"
						+ "{\"vagId\":6,\"vagName\":\"西苑\",\"areaName\":\"合肥\",\"areaId\":1}]")
				.put("house", "[{\"userVagId\":1,\"userId\":7,\"vagId\":5,\"vagName\":\"东苑\",\"areaName\":\"合肥\",\"buildNum\":\"1\",\"isCurr\":0,\"isAuth\":0},"
						+ "{\"userVagId\":2,\"userId\":7,\"vagId\":6,\"vagName\":\"西苑\",\"areaName\":\"合肥\",\"buildNum\":\"2\",\"isCurr\":1,\"isAuth\":0}]");
	}

	/**
	 * Signs in user 7 at village 5, building 1, which matches the seeded house 1 rather than house
	 * 2.
	 */
	static void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		user.mBuildNum = "1";
		App.mUsrInfo = user;
	}

	/**
	 * Asks the adapter for row i with no view to recycle, so clicks act on the listeners bound to
	 * that freshly built row.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void switchThenDelete() throws Exception {
		LocalService service = service();
		try {
			signIn();
			CommunityListActivity page = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.listview);
			// two houses and the add row
			UiWait.until("my communities", () -> list.getAdapter().getCount() == 3);
			// The first row shown is 西苑, so row 0's choose button below picks the community with
			// vagId 6.
			assertEquals("合肥·西苑", ((TextView) row(list, 0).findViewById(R.id.communityName)).getText().toString());

			row(list, 0).findViewById(R.id.chooseBtn).performClick();
			Screens.pressInDialog("确定");
			// The switch is complete once the signed-in user's village has moved from 5 to 6.
			UiWait.until("switched", () -> App.mUsrInfo.mVagId == 6);
			// the switch's reload: the rows the delete acts on show 西苑 as the current one
			UiWait.until("reloaded", () -> ((MyCommunityListEntity.CommunityInfo) list.getAdapter().getItem(0)).isCurr == 0);
			service.records("house");

			page.findViewById(R.id.leftback_rightbtn_tv).performClick();
			// After the reload, row 0 holds the current house, so row 1 is the other house.
			// Deleting it leaves one house plus the add row, which gives the count of 2 awaited
			// next.
			row(list, 1).findViewById(R.id.deleteLy).performClick();
			Screens.pressInDialog("确定");
			UiWait.until("one left", () -> list.getAdapter().getCount() == 2);
			// Only the house with vagId 6, the one switched to, remains in the service's records.
			JSONArray houses = service.awaitRecords("house");
			assertEquals(1, houses.size());
			assertEquals(6, houses.getJSONObject(0).getIntValue("vagId"));
		} finally {
			service.stop();
		}
	}

	@Test
	public void theCurrentCommunityIsReadBackOnTheNextStart() throws Exception {
		LocalService service = service();
		try {
			signIn();
			// Stores a user password in shared preferences before the screen opens.
			InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setUserPassword("secret");
			CommunityListActivity page = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.listview);
			UiWait.until("my communities", () -> list.getAdapter().getCount() == 3);
			// the current one (isCurr 0) is stored as the user's area
			row(list, 1);

			// the next start reads the saved user
			App.mUsrInfo = null;
			// With App.mUsrInfo cleared, getUserLoginInfo has to rebuild the user. 东苑 is the
			// village of the seeded house with isCurr 0.
			assertEquals("东苑", App.getUserLoginInfo().currentArea.vagName);
		} finally {
			service.stop();
		}
	}

	@Test
	public void addRowAndModifyOpenTheirScreens() throws Exception {
		LocalService service = service();
		try {
			signIn();
			CommunityListActivity page = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
			final ListView list = (ListView) page.findViewById(R.id.listview);
			UiWait.until("my communities", () -> list.getAdapter().getCount() == 3);
			// Row 2 follows the two houses and is the add row. Clicking it starts
			// CommunityAddActivity.
			row(list, 2).performClick();
			assertEquals(CommunityAddActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

			// As in the delete path, the title's right-hand button is tapped before a row's modify
			// control is used.
			page.findViewById(R.id.leftback_rightbtn_tv).performClick();
			row(list, 1).findViewById(R.id.modifyLy).performClick();
			Intent edit = shadowOf(page).getNextStartedActivity();
			assertEquals(EditLouDongActivity.class.getName(), edit.getComponent().getClassName());
			// The edit screen is opened with a type extra of -10. The default of 0 would show that
			// the extra was missing.
			assertEquals(-10, edit.getIntExtra("type", 0));
		} finally {
			service.stop();
		}
	}
}
