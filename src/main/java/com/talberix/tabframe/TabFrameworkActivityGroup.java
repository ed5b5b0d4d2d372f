package com.talberix.tabframe;

import android.app.ActivityGroup;

import com.talberix.util.ToastManger;

/**
 * Base of the old main frame: an ActivityGroup whose children are the tab groups
 * (TabContentActivityGroup). Back on the first page of a tab comes here as exitApp().
 */
public abstract class TabFrameworkActivityGroup extends ActivityGroup {

	/** Two Back presses within this time leave the app. */
	private static final long EXIT_INTERVAL = 2000;
	private long mLastExitRequest;

	/** Closes every hosted page and the frame itself (after a logout, before the app restarts). */
	public void cleanApp() {
		getLocalActivityManager().removeAllActivities();
		finish();
	}

	/** The first call asks for a second Back; a second one within two seconds closes the frame. */
	public void exitApp() {
		long now = System.currentTimeMillis();
		if (now - mLastExitRequest < EXIT_INTERVAL) {
			cleanApp();
		} else {
			mLastExitRequest = now;
			ToastManger.showToastOfDefault(this, "再按一次退出程序");
		}
	}
}
