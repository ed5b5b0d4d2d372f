/*
 * Robolectric tests of the neighbour screens against LocalService records. They cover
 * VagUserListActivity for the user's own community, VagNearByUserListActivity with one pager page
 * per nearby community, and the skill square leading to HotSkillSquareActivity for a single skill.
 * Before each test, signIn makes user 7 of community 5 the App.mUsrInfo user, and tearDown clears
 * it. The nearby tests measure and lay out the pager by hand in firstNames so its pages exist. The
 * skill test first goes through MainFrameActivity's tabs so the hot skills are saved in
 * preferences before the square opens.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.SkillData;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.widget.SkillListView.SkillListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** D2 users of my community; D3 users of the nearby communities; D4 the skill square and the users of one hot skill. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourUsersTest {

	@Before
	public void signIn() throws Exception {
		HttpCalls.settle();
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
		// User 7 is the viewer, user 8 shares community 5 and user 9 lives in community 6; only
		// user 8 should be listed, so both the viewer and other communities are left out.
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
	public void nearbyCommunitiesListTheirUsers() throws Exception {
		// Two communities with one user each, so every page should list exactly one name.
		LocalService service = new LocalService()
				.put("village", "[{\"vagId\":5,\"vagName\":\"阳光小区\"},{\"vagId\":6,\"vagName\":\"翠苑\"}]")
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"邻居小王\"},{\"userId\":9,\"vagId\":6,\"userName\":\"翠苑老李\"}]");
		try {
			// D3: the nearby communities head the pager; a community's page lists its users
			VagNearByUserListActivity activity = Robolectric.buildActivity(VagNearByUserListActivity.class).setup().get();
			final ViewGroup titles = (ViewGroup) activity.findViewById(R.id.container);
			// container holds one title per community, so the two villages give two children.
			UiWait.until("nearby communities shown", () -> titles.getChildCount() == 2);
			final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewpager);
			// At first only the first community's page has rows, so exactly one distinct first
			// name is expected.
			UiWait.until("first community's users listed", () -> firstNames(pager).size() == 1);
			// the second community's users load when its title is tapped
			titles.getChildAt(1).performClick();
			// containsAll needs both names, so the first page's users and the second page's
			// freshly loaded users must both be shown.
			UiWait.until("each community's users listed",
					() -> firstNames(pager).containsAll(java.util.Arrays.asList("邻居小王", "翠苑老李")));
		} finally {
			service.stop();
		}
	}

	@Test
	public void nearbyCommunitiesOpenedAgainHaveOnePageEach() throws Exception {
		// Only communities are put in the service, no users, because this test counts pages only.
		LocalService service = new LocalService()
				.put("village", "[{\"vagId\":5,\"vagName\":\"阳光小区\"},{\"vagId\":6,\"vagName\":\"翠苑\"}]");
		try {
			Robolectric.buildActivity(VagNearByUserListActivity.class).setup();
			HttpCalls.settle();
			// opened again: the communities kept from the first visit show until the service answers
			VagNearByUserListActivity again = Robolectric.buildActivity(VagNearByUserListActivity.class).setup().get();
			HttpCalls.settle();
			// Runs the UI work posted after the second visit before the page count is read.
			ShadowLooper.idleMainLooper();
			// Two communities must give exactly two pages; a count of 4 would mean the kept list
			// and the service answer each added pages.
			assertEquals(2, ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter().getCount());
		} finally {
			service.stop();
		}
	}

	/** The first user's name on each page of the pager that lists users. */
	private static java.util.Set<String> firstNames(ViewGroup pager) {
		// A set, so size counts distinct first names and a name seen on two pages counts once.
		java.util.Set<String> names = new java.util.HashSet<String>();
		// the pager adds its pages when it is measured
		pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		// Lays the pager out at the same 1080 by 1920 it was measured to.
		pager.layout(0, 0, 1080, 1920);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.vaguser_listview);
			// Pages with no vaguser_listview, no adapter yet or no rows are skipped, so pages
			// still loading add no name.
			if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
				// With a null convertView, getView inflates a fresh row for the first user.
				View row = list.getAdapter().getView(0, null, list);
				names.add(((TextView) row.findViewById(R.id.nickname)).getText().toString());
			}
		}
		return names;
	}

	@Test
	public void skillSquareListsSkilledNeighboursAndOpensAHotSkill() throws Exception {
		// User 8 has skill 3 (修电脑), and the signed-in user 7 has skill 4 (唱歌).
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"小王\"}]")
				.put("skill", "[{\"skillId\":3,\"skillName\":\"修电脑\"}]")
				.put("userSkill", "[{\"userId\":8,\"skillId\":3,\"skillName\":\"修电脑\"},{\"userId\":7,\"skillId\":4,\"skillName\":\"唱歌\"}]");
		try {
			// the hot skills are the skill list the neighbours tab fetched and saved
			App.mUsrInfo.mOpenSkill = true;
			// Set on the user from signIn before the frame starts, so the neighbours tab sees
			// them.
			App.mUsrInfo.mVagName = "阳光小区";
			MainFrameActivity frame = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			frame.swithcTab(3);
			// Polls the all-skill string saved in preferences until it contains 修电脑.
			UiWait.until("hot skills saved", () -> InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).getAllSkill().contains("修电脑"));
			// the "my" tab shows my own skills first, which leave the hot skills as they are
			frame.swithcTab(5);
			ShadowLooper.idleMainLooper();
			final ViewGroup mine = (ViewGroup) frame.findViewById(R.id.display_skill_lv);
			// Only user 7's own skill 唱歌 is shown, so the view holds one child.
			UiWait.until("my skills shown", () -> mine.getChildCount() == 1);
			// Built only after the hot skills are saved, so the square can read them.
			SkillSquareActivity square = Robolectric.buildActivity(SkillSquareActivity.class).setup().get();
			PullToRefreshListView pull = (PullToRefreshListView) square.findViewById(R.id.skill_listview);
			final ListView users = pull.getRefreshableView();
			// the user pulls the list down (the library calls no listener for setRefreshing)
			square.onPullDownToRefresh(pull);
			UiWait.until("skilled neighbours listed", () -> PartyHomePageActivityTest.items(users).getCount() == 1);

			// hot_skill_lv is searched under the ListView rather than in the activity's own
			// layout.
			SkillListView hot = (SkillListView) users.findViewById(R.id.hot_skill_lv);
			// Tapping the first hot skill must start HotSkillSquareActivity, with a SkillData
			// extra hot_skill whose mId is 3, the id of 修电脑.
			hot.getChildAt(0).performClick();
			Intent open = shadowOf(square).getNextStartedActivity();
			assertEquals(HotSkillSquareActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(3, ((SkillData) open.getSerializableExtra("hot_skill")).mId);

			HotSkillSquareActivity one = Robolectric.buildActivity(HotSkillSquareActivity.class, open).setup().get();
			PullToRefreshListView pullOne = (PullToRefreshListView) one.findViewById(R.id.skill_listview);
			final ListView skilled = pullOne.getRefreshableView();
			one.onPullDownToRefresh(pullOne);
			// Only user 8 has skill 3, so one row is expected.
			UiWait.until("users of the skill listed", () -> PartyHomePageActivityTest.items(skilled).getCount() == 1);
		} finally {
			service.stop();
		}
	}
}
