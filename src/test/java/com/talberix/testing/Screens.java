package com.talberix.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds what the property screens show, by text. */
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
}
