package com.talberix.xkfriendclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.testing.LocalService;
import com.talberix.xkfriendclient.shopping.ShoppingIndexActivity;
import com.talberix.xkfriendclient.userhomepage.MyUserHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tab groups of the old main frame (XkMainFrameActiviity, not in the tree): each started by an Intent to the
 * group, as the old tab host did, shows its first page in its flipper. Nothing in the app starts them now.
 */
@RunWith(RobolectricTestRunner.class)
public class OldFrameGroupsTest {
	private LocalService service;
	private FeatureFlags platformFlags;

	@Before
	public void start() throws Exception {
		// Host limit, not app code: on SDK 35 LocalActivityManager.startActivity -> ActivityThread.performLaunchActivity
		// asks whether the page is an SDK-sandbox activity through ActivityThread.mSystemContext, which Robolectric
		// leaves null (NPE in SdkSandboxActivityAuthority; its package manager cannot answer either). That platform
		// check is switched off for this test, so the groups' own code runs unchanged.
		platformFlags = ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS");
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(platformFlags);
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		service = new LocalService();
		UserLoginInfo user = new UserLoginInfo();
		user.mUserID = 7;
		user.mLoginName = "13800000001";
		user.mUserName = "张三";
		user.mAreaName = "合肥";
		user.mVagName = "东园";
		App.mUsrInfo = user;
	}

	@After
	public void stop() {
		service.stop();
		App.mUsrInfo = null;
		// the homepage keeps itself in a static that the logout screens (Setting, Dialog) read
		MyUserHomepageActivity.userHomepageActivity = null;
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", platformFlags);
	}

	/** The class of the page the group's flipper shows, or null when it shows none. */
	private static Class<?> shownPage(Class<? extends ActivityGroup> group) {
		ActivityGroup g = Robolectric.buildActivity(group, new Intent(RuntimeEnvironment.getApplication(), group)).setup().get();
		Activity child = g.getLocalActivityManager().getCurrentActivity();
		ViewFlipper flipper = (ViewFlipper) g.findViewById(R.id.childflipper);
		return child != null && flipper.getCurrentView() == child.getWindow().getDecorView() ? child.getClass() : null;
	}

	// D1 / H1 / K9 / R2 (old tabs): discover, shopping, service square, my info
	@Test
	public void eachTabGroupShowsItsFirstPage() {
		assertEquals(DiscoverHomePageActivity.class, shownPage(DiscoverActivityGroup.class));
		assertEquals(ShoppingIndexActivity.class, shownPage(ShoppingActivityGroup.class));
		assertEquals(LifeService.class, shownPage(SquareActivityGroup.class));
		assertEquals(MyUserHomepageActivity.class, shownPage(MyUserInfoActivityGroup.class));
		// the house-service group adds no page of its own: it opens on its empty flipper
		assertNull(shownPage(HouseServiceActivityGroup.class));
	}
}
