package com.talberix.testing;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's ActivityThread cannot launch an embedded activity on sdk 35 (its package manager lacks the SDK-sandbox
 * query the launch makes), so the old pagers' LocalActivityManager starts each one as Robolectric builds activities:
 * created and resumed, its window not shown on its own (the host shows its decor view). Use with
 * {@code @Config(shadows = ShadowLocalActivityManager.class)}.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
	private final Map<String, Activity> started = new HashMap<>();

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Activity activity = started.get(id);
		if (activity == null) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
			started.put(id, activity);
		}
		return activity.getWindow();
	}
}
