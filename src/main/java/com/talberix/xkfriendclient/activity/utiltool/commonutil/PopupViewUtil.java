/*
 * Inflates the exit-app layout into a full-screen, focusable PopupWindow; getInstance only creates
 * the lazily held static instance and returns nothing, so callers need another instance to call
 * showWindow on.
 */
package com.talberix.xkfriendclient.activity.utiltool.commonutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.talberix.R;

public class PopupViewUtil {
	private static PopupViewUtil popupViewUtil;

	public static void getInstance() {
		if (popupViewUtil == null) {
			popupViewUtil = new PopupViewUtil();
		}
	}

	public void showWindow(Context context) {

		View view = LayoutInflater.from(context).inflate(R.layout.exitapp, null);
		// The trailing true makes the popup focusable, so it takes touch and key focus while it is
		// shown.
		PopupWindow popupWindow = new PopupWindow(view,
				android.app.ActionBar.LayoutParams.MATCH_PARENT,
				android.app.ActionBar.LayoutParams.MATCH_PARENT, true);
		popupWindow.setContentView(view);
	}

}
