/*
 * Shows short or long toasts from a string or a string resource, all through one private helper
 * that does nothing when the context is null or the text is empty. showToastInUiThread lets any
 * thread ask for a short toast by first moving the call onto the main thread.
 */
package com.talberix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息(Toast)的统一入口
 */
public class ToastManger {

	public static void showToastOfDefault(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showToastOfDefault(Context context, int resId) {
		// The string is looked up before show checks the context, so this overload needs a
		// non-null context.
		show(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	public static void showLongToastOfDefault(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLongToastOfDefault(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_LONG);
	}

	/** 可在任意线程调用，提示在主线程显示 */
	public static void showToastInUiThread(final Context context, final String msg) {
		// On the main thread the toast shows at once. Otherwise an Activity's own UI queue is
		// used, and any other context is posted to a Handler on the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			showToastOfDefault(context, msg);
		} else if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToastOfDefault(context, msg);
				}
			});
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showToastOfDefault(context, msg);
				}
			});
		}
	}

	private static void show(Context context, String msg, int duration) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, duration).show();
	}
}
