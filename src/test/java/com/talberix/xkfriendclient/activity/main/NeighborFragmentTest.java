/*
 * Tests the neighbours tab (index 3) of the main frame. In the first test, a signed-in user's
 * remind counts are fetched when the frame starts: the tab shows the circle count 3, hides the
 * activity badge for its count of 0, and the community entry opens the user list. In the second
 * test, a guest's tap on the activity entry starts login for a result; after the user is set and
 * result code 1100 is delivered, the tapped entry's page starts without a second tap.
 */
package com.talberix.xkfriendclient.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.PartyHomePageActivity;
import com.talberix.xkfriendclient.VagUserListActivity;
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** D1: the neighbours tab shows the circle/activity badges the main frame fetched, and opens its entries. */
@RunWith(RobolectricTestRunner.class)
public class NeighborFragmentTest {

	@After
	public void tearDown() {
		App.mUsrInfo = null;
		// messageRemindData is static and outlives the activity; without this reset, the next
		// test's wait could pass on the previous test's counts.
		MainFrameActivity.messageRemindData = null;
	}

	private static UserLoginInfo user() {
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mVagId = 5;
		return user;
	}

	@Test
	public void badgesFromRemindInfoAndEntryOpensItsList() throws Exception {
		LocalService service = new LocalService()
				.put("remind", "[{\"userId\":7,\"remindNum\":{\"basequanRemindNum\":3,\"huodongRemindNum\":0},\"userPhoto\":{}}]");
		try {
			// the phone located itself before (the home pages use the saved city)
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			App.mUsrInfo = user();
			final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			// Waits for the static field the frame fills on start, so the counts exist before the
			// tab reads them.
			UiWait.until("remind info fetched", () -> MainFrameActivity.messageRemindData != null);

			activity.swithcTab(3);
			// The tab's views exist only after the switch takes effect, so the lookup is retried
			// until it is non-null.
			UiWait.until("neighbours tab shown", () -> activity.findViewById(R.id.discover_friendzone_unreadtv) != null);
			TextView circle = (TextView) activity.findViewById(R.id.discover_friendzone_unreadtv);
			TextView activities = (TextView) activity.findViewById(R.id.discover_activity_unreadtv);
			assertEquals(View.VISIBLE, circle.getVisibility());
			assertEquals("3", circle.getText().toString());
			// A count of 0 makes the badge INVISIBLE rather than GONE, so the badge's space stays
			// reserved in the layout.
			assertEquals(View.INVISIBLE, activities.getVisibility());

			activity.findViewById(R.id.discover_vag_layout).performClick();
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(VagUserListActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			service.stop();
		}
	}

	@Test
	public void guestLogsInFirstThenTheTappedEntryOpens() throws Exception {
		// Nothing is seeded, since the guest path needs no data from the service.
		LocalService service = new LocalService();
		try {
			// the phone located itself before (the home pages use the saved city)
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			final MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
			activity.swithcTab(3);
			UiWait.until("neighbours tab shown", () -> activity.findViewById(R.id.discover_activity_layout) != null);
			activity.findViewById(R.id.discover_activity_layout).performClick();
			ShadowActivity shadow = shadowOf(activity);
			ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
			assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());

			App.mUsrInfo = user();
			// The user is set before the result arrives. The tab then opens the entry that was
			// tapped before login.
			shadow.receiveResult(login.intent, 1100, new Intent());
			Intent next = shadow.getNextStartedActivity();
			assertEquals(PartyHomePageActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			service.stop();
		}
	}
}
