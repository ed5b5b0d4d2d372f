package com.talberix.testing;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric's ActivityThread cannot launch an embedded activity on sdk 35 (its package manager lacks the SDK-sandbox
 * query the launch makes), so the old pagers' LocalActivityManager starts each one as Robolectric builds activities:
 * created and resumed, its window not shown on its own (the host shows its decor view). The host's dispatchPause,
 * dispatchResume and dispatchDestroy pause, resume and destroy them. Use with
 * {@code @Config(shadows = ShadowLocalActivityManager.class)}.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
	private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		ActivityController<? extends Activity> activity = started.get(id);
		if (activity == null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
			started.put(id, activity);
		}
		return activity.get().getWindow();
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		for (ActivityController<? extends Activity> activity : started.values()) {
			if (paused.add(activity)) {
				activity.pause();
			}
		}
	}

	@Implementation
	protected void dispatchResume() {
		for (ActivityController<? extends Activity> activity : paused) {
			activity.resume();
		}
		paused.clear();
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		dispatchPause(finishing);
		for (ActivityController<? extends Activity> activity : started.values()) {
			activity.stop().destroy();
		}
		started.clear();
		paused.clear();
	}
}
