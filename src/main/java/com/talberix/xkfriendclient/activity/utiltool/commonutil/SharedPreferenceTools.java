/*
 * Saves and reads string and boolean settings in one private preferences file named by NAME, which
 * each call fetches from the given context.
 */
package com.talberix.xkfriendclient.activity.utiltool.commonutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内简单键值的保存与读取
 */
public class SharedPreferenceTools {
	private static final String NAME = "com.talberix.settings";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		// apply writes to disk in the background, and the new value can be read from memory at
		// once.
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		// Returns defValue when the key was never saved.
		return getPreferences(context).getString(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
