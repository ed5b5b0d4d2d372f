/*
 * Robolectric tests that drive MyPartyActivity and MySkillActivity against a LocalService filled
 * with JSON records, then check what the screens list or store. Before each test, signIn puts user
 * 7 of community 5 into the static App.mUsrInfo and empties the saved skill list; tearDown clears
 * the user again. Each test builds its service before the activity and stops it in a finally
 * block, so the service is stopped even when an assertion fails. Both party-list tests use
 * firstActivity, which taps a tab, reaches that tab's page through a private field and waits for
 * exactly one row.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.HttpCalls;
import com.talberix.testing.LocalService;
import com.talberix.testing.Screens;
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
import org.robolectric.util.ReflectionHelpers;

/** D9 the activities someone joined and started; D5 choosing my skills. */
@RunWith(RobolectricTestRunner.class)
public class MyActivitiesAndSkillsTest {

	@Before
	public void signIn() throws Exception {
		HttpCalls.settle();
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		// App.mUsrInfo is a static that the screens read, so it must be set before any
		// buildActivity; ids 7 and 5 match the records the tests put in the service.
		App.mUsrInfo = user;
		// no skill list saved by an earlier screen
		InfoSharedPreferences.getSharedPreferences(RuntimeEnvironment.getApplication()).setAllSkill("");
	}

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void activitiesHeJoinedAndStartedListed() throws Exception {
		// User 8 started activity 1 and appears in actMember against activity 2, which user 9
		// started, so each of the two tabs of user 8's page should hold exactly one entry.
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":8,\"vagId\":5,\"userName\":\"组织者\"},{\"userId\":9,\"vagId\":5,\"userName\":\"老李\"}]")
				.put("activity", "[{\"actId\":1,\"vagId\":5,\"userId\":8,\"actName\":\"周末烧烤\",\"status\":0},"
						+ "{\"actId\":2,\"vagId\":5,\"userId\":9,\"actName\":\"广场舞\",\"status\":0}]")
				.put("actMember", "[{\"id\":1,\"actId\":2,\"userId\":8,\"type\":1}]");
		try {
			// D9: as OtherUserHomepage opens it for user 8
			Intent intent = new Intent().putExtra("intent_user_id", 8L).putExtra("intent_sex", 0);
			final MyPartyActivity activity = Robolectric.buildActivity(MyPartyActivity.class, intent).setup().get();
			// The service keeps every activity record, so if a tab shows any count other than one,
			// the wait inside firstActivity never succeeds.
			assertEquals("周末烧烤", firstActivity(activity, R.id.initiate, "mInitiateView"));
			assertEquals("广场舞", firstActivity(activity, R.id.want_join, "mJoinView"));
			// The label reads TA发起 because the page belongs to user 8, not to the signed-in user
			// 7; the next test finds 我发起 for user 7 instead.
			assertEquals("TA发起", ((TextView) activity.findViewById(R.id.initiate)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void myStartedActivitiesUnderTheThirdTab() throws Exception {
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]")
				.put("activity", "[{\"actId\":3,\"vagId\":5,\"userId\":7,\"actName\":\"读书会\",\"status\":0}]");
		try {
			// D9: as MyFragment opens it for the signed-in user; the third tab is found by its label
			Intent intent = new Intent().putExtra("intent_user_id", 7L);
			MyPartyActivity activity = Robolectric.buildActivity(MyPartyActivity.class, intent).setup().get();
			// The tab is found by its text under the decor view, so its id comes from the screen
			// itself; assertNotNull stops the test before firstActivity would click a null view.
			View tab = Screens.withText(activity.getWindow().getDecorView(), "我发起");
			assertNotNull(tab);
			assertEquals("读书会", firstActivity(activity, tab.getId(), "mInitiateView"));
		} finally {
			service.stop();
		}
	}

	/** Taps a tab title and answers the name of the one activity its page lists. */
	private static String firstActivity(MyPartyActivity activity, int title, String page) throws Exception {
		// The click selects the page whose list is read next.
		activity.findViewById(title).performClick();
		// Reads the private view field whose name is passed as page (mInitiateView or mJoinView),
		// so renaming that field in MyPartyActivity breaks these tests.
		View view = ReflectionHelpers.getField(activity, page);
		// getRefreshableView returns the ListView held inside the pull-to-refresh wrapper.
		final ListView list = ((PullToRefreshListView) view.findViewById(R.id.myzone_listview)).getRefreshableView();
		// The wait needs a count of exactly one, so both an empty list and a list of two keep it
		// waiting.
		UiWait.until("activities listed", () -> PartyHomePageActivityTest.items(list).getCount() == 1);
		// With a null convertView, getView inflates a fresh row for position 0 instead of reading
		// an on-screen child.
		View row = PartyHomePageActivityTest.items(list).getView(0, null, list);
		return ((TextView) row.findViewById(R.id.party_name)).getText().toString();
	}

	@Test
	public void chosenSkillStored() throws Exception {
		// One user and one offered skill, 修电脑, with skillId 3; the user starts with no skills.
		LocalService service = new LocalService()
				.put("user", "[{\"userId\":7,\"vagId\":5,\"userName\":\"我\"}]")
				.put("skill", "[{\"skillId\":3,\"skillName\":\"修电脑\"}]");
		try {
			// D5: as MyFragment opens it with no skills yet
			final MySkillActivity activity = Robolectric.buildActivity(MySkillActivity.class).setup().get();
			final SkillListView choose = (SkillListView) activity.findViewById(R.id.choose_skill_lv);
			// the skills plus the "add a skill" tile
			UiWait.until("skills offered", () -> choose.getChildCount() == 2);
			// Tapping the only offered skill moves it into my_skill_lv, which then holds one
			// child.
			choose.getChildAt(0).performClick();
			SkillListView mine = (SkillListView) activity.findViewById(R.id.my_skill_lv);
			assertEquals(1, mine.getChildCount());

			// The title's right button saves; the activity finishing marks the save as done, and
			// only after that is the stored userSkill record read.
			activity.findViewById(R.id.title_right_tv).performClick();
			UiWait.until("skills saved", activity::isFinishing);
			JSONObject skill = service.awaitRecord("userSkill");
			assertNotNull(skill);
			// The stored record must carry the signed-in id 7 set in signIn and the name of the
			// tapped skill.
			assertEquals(7L, skill.getLongValue("userId"));
			assertEquals("修电脑", skill.getString("skillName"));
		} finally {
			service.stop();
		}
	}
}
