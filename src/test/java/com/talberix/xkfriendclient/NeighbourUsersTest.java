package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.SkillListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D2 users of my community; D4 the skill square and the users of one hot skill. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourUsersTest {

	@Before
	public void signIn() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		App.mUsrInfo = user;
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void myCommunityListsItsOtherUsers() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"},{\"userId\":8,\"vagId\":5,\"userName\":\"邻居小王\"},"
						+ "{\"userId\":9,\"vagId\":6,\"userName\":\"别的小区\"}]");
		try {
			VagUserListActivity activity = Robolectric.buildActivity(VagUserListActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.vaguser_listview);
			UiWait.until("neighbours listed", () -> list.getAdapter().getCount() == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("邻居小王", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void skillSquareListsSkilledNeighboursAndOpensAHotSkill() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"小王\"}]")
				.put("userSkill", "[{\"userId\":8,\"skillId\":3,\"skillName\":\"修电脑\"}]");
		try {
			// the hot skills are the skill list the app saved earlier
			InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication())
					.setAllSkill("[{\"mId\":3,\"mName\":\"修电脑\"}]");
			SkillSquareActivity square = Robolectric.buildActivity(SkillSquareActivity.class).setup().get();
			PullToRefreshListView pull = (PullToRefreshListView) square.findViewById(R.id.skill_listview);
			final ListView users = pull.getRefreshableView();
			// the user pulls the list down (the library calls no listener for setRefreshing)
			square.onPullDownToRefresh(pull);
			UiWait.until("skilled neighbours listed", () -> PartyHomePageActivityTest.items(users).getCount() == 1);

			SkillListView hot = (SkillListView) users.findViewById(R.id.hot_skill_lv);
			hot.getChildAt(0).performClick();
			Intent open = shadowOf(square).getNextStartedActivity();
			assertEquals(HotSkillSquareActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(3, ((SkillData) open.getSerializableExtra("hot_skill")).mId);

			HotSkillSquareActivity one = Robolectric.buildActivity(HotSkillSquareActivity.class, open).setup().get();
			PullToRefreshListView pullOne = (PullToRefreshListView) one.findViewById(R.id.skill_listview);
			final ListView skilled = pullOne.getRefreshableView();
			one.onPullDownToRefresh(pullOne);
			UiWait.until("users of the skill listed", () -> PartyHomePageActivityTest.items(skilled).getCount() == 1);
		} finally {
			service.stop();
		}
	}
}
