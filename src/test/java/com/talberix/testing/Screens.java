package com.talberix.testing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Moving between screens as the device does: intents cross a parcel, views and dialog buttons are found by their text. */
public final class Screens {
	private Screens() {
	}

	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the button of the dialog on top (MyDialog's 确定/取消). */
	public static void pressInDialog(String text) {
		withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
	}

	/** The intent as another activity receives it: its extras copied through a parcel. */
	public static Intent viaBinder(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}

	/** Clicks the view showing text in the latest dialog. */
	public static void clickInLatestDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View found = find(dialog.getWindow().getDecorView(), text);
		if (found == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		found.performClick();
	}

	/** The first view under view that shows text, shown or not. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * A finger's tap on the middle of view as it is laid out on the screen, after scrolling it into sight as the user
	 * would: the touch goes through the window from its root, so it reaches what the user would touch there (a view
	 * of no size, or one outside its container's bounds, gets nothing).
	 */
	public static void tap(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.getRootView().dispatchTouchEvent(down);
		view.getRootView().dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		// a list's item click runs once the pressed state has shown
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
	}
}
