/*
 * Stores string settings in the private preferences file named by CONFIG_FILE_NAME via
 * App.getContext(). Each getSharedPreferences call builds a new instance and replaces the static
 * field; getProperty returns an empty string for a missing key, and setProperty commits
 * synchronously every time.
 */
package com.talberix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talberix.app.App;

/**
 * 配置信息存取
 */
public class ConfigSharepreferenceUtil {

    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSettings;

    private String CONFIG_FILE_NAME = "config_file_name";
    private static ConfigSharepreferenceUtil mInfoSharedPreferences;
    private String defValue = "";

    private ConfigSharepreferenceUtil() {
        mSettings = App.getContext().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigSharepreferenceUtil getSharedPreferences() {
        mInfoSharedPreferences = new ConfigSharepreferenceUtil();
        return mInfoSharedPreferences;
    }

    public String getProperty(String key) {
        return mSettings.getString(key, defValue);
    }

    public void setProperty(String key, String value) {
        mEditor = mSettings.edit();
        mEditor.putString(key, value);
        mEditor.commit();
    }

}
