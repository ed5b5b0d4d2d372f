/*
 * Robolectric tests of TempHomePageActivity and TempHomePageNewActivity, each given an
 * ActivityGroup as parent the way the old frame hosted them. The store tests share STORES and
 * firstNearbyStoreShownBy. That helper puts b58 records in the service, saves a location, signs in
 * user 7, waits until the RecyclerView holds one store, lays it out and returns its first row. The
 * guest tests set no user and check the title or city the page shows. tearDown clears the user,
 * because the helper leaves one set.
 */
package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.home.TempHomePageNewActivity;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;
import com.talberix.xkfriendclient.group.GroupShopActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** C3: the old home pages (TempHomePage, TempHomePageNew: tabs of the old frame) show the nearby stores from the service. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {

	/**
	 * One store of type 0; the group-buy test turns it into type 1 by a text replace, so this
	 * string must keep the literal "type":0.
	 */
	private static final String STORES = "[{\"service_id\":3,\"buss58_id\":\"5\",\"company_name\":\"好邻居超市\",\"star\":\"4.5\","
			+ "\"distance\":\"850\",\"dispatch_start\":\"20\",\"dispatch_fee\":\"5\",\"type\":0}]";

	@After
	public void tearDown() {
		App.mUsrInfo = null;
	}

	@Test
	public void oldHomeShowsCommunityAndNearbyStores() throws Exception {
		firstNearbyStoreShownBy(TempHomePageActivity.class, STORES);
	}

	@Test
	public void newerOldHomeShowsNearbyStores() throws Exception {
		firstNearbyStoreShownBy(TempHomePageNewActivity.class, STORES);
	}

	// a tap on a nearby group-buy store (type 1) opens its group-buy shop
	@Test
	public void newerOldHomeOpensANearbyGroupBuyStore() throws Exception {
		// The same store, changed to type 1 through the replace.
		View store = firstNearbyStoreShownBy(TempHomePageNewActivity.class, STORES.replace("\"type\":0", "\"type\":1"));
		// The click goes to item_home_recycle inside the row; the next started activity is read
		// from the application's shadow.
		store.findViewById(R.id.item_home_recycle).performClick();
		assertEquals(GroupShopActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestOpensTheOldHome() throws Exception {
		LocalService service = new LocalService();
		try {
			// No user is set, so App.mUsrInfo is null, as tearDown leaves it.
			ActivityGroup group = Robolectric.buildActivity(ActivityGroup.class).setup().get();
			ActivityController<TempHomePageActivity> controller = Robolectric.buildActivity(TempHomePageActivity.class);
			// setParent comes before setup so that the page already has its group while it is
			// created.
			shadowOf(controller.get()).setParent(group);
			controller.setup();
			// With no user, the title shows 游客.
			assertEquals("游客", ((TextView) controller.get().findViewById(R.id.leftback_title_tv)).getText().toString());
		} finally {
			service.stop();
		}
	}

	@Test
	public void newerOldHomeOpensForAGuest() throws Exception {
		LocalService service = new LocalService();
		try {
			ActivityGroup group = Robolectric.buildActivity(ActivityGroup.class).setup().get();
			ActivityController<TempHomePageNewActivity> controller = Robolectric.buildActivity(TempHomePageNewActivity.class);
			shadowOf(controller.get()).setParent(group);
			// As in the guest test above, the parent is set before setup.
			controller.setup();
			// the page shows the city it loads for
			assertEquals(App.getAreaName(2), ((TextView) controller.get().findViewById(R.id.select_city)).getText().toString());
		} finally {
			service.stop();
		}
	}

	/** Opens the page with these stores from the service and returns the first store's row. */
	private static View firstNearbyStoreShownBy(Class<? extends Activity> page, String records) throws Exception {
		LocalService service = new LocalService()
				.put("b58", records);
		try {
			// A saved location and a signed-in user of community 5 are in place before the page is
			// built.
			SharedPreferenceTools.saveString(RuntimeEnvironment.getApplication(), "location", "合肥");
			UserLoginInfo user = new UserLoginInfo();
			user.mUserID = 7;
			user.mVagId = 5;
			user.mVagName = "阳光小区";
			user.mAreaName = "合肥";
			App.mUsrInfo = user;
			// the old frame showed it as a tab of an activity group (its dialogs open on the group)
			ActivityGroup group = Robolectric.buildActivity(ActivityGroup.class).setup().get();
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(page);
			final Activity activity = controller.get();
			shadowOf(activity).setParent(group);
			controller.setup();
			// The RecyclerView is looked up again on each poll, because its adapter may be set
			// only after the service answers.
			UiWait.until("nearby stores shown", () -> {
				RecyclerView stores = (RecyclerView) activity.findViewById(R.id.recycle_homepage);
				return stores.getAdapter() != null && stores.getAdapter().getItemCount() == 1;
			});
			RecyclerView stores = (RecyclerView) activity.findViewById(R.id.recycle_homepage);
			// A RecyclerView makes no child views until it is measured and laid out; an exact
			// width of 1080 and a height of at most 4000 leave room for the one row, and layout
			// uses the measured height.
			stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
			stores.layout(0, 0, 1080, stores.getMeasuredHeight());
			assertEquals("好邻居超市", ((TextView) stores.getChildAt(0).findViewById(R.id.tv_title_home_recycle)).getText().toString());
			// The first laid-out child is the store's row; callers click views inside it.
			return stores.getChildAt(0);
		} finally {
			service.stop();
		}
	}
}
