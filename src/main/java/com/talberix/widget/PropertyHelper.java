/*
 * Keeps string, int and long properties in one in-memory JSONObject and persists it as a single
 * line of JSON at the path given to setSavePath. The object is null until load or clear runs, so
 * one of them must come before any get or put. save writes the whole object back, replacing the
 * file. Errors are logged, not thrown.
 */
package com.talberix.widget;

import com.talberix.util.MusicLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyHelper {

	private JSONObject mJsonObj;

	private String mSavePath;

	public PropertyHelper() {
	}

	public void clear() {
		mJsonObj = new JSONObject();
	}

	/**
	 * Returns null when the key is missing, because getString throws JSONException and that is
	 * caught.
	 */
	public String getStringProperty(String key) {
		try {
			return mJsonObj.getString(key);
		} catch (JSONException e) {
			MusicLog.printLog("xkclient", e);
		}
		return null;
	}

	public void load() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(mSavePath));
			// Only the first line is read; save writes toString output, which has no line breaks,
			// so the round trip fits.
			String sJson = reader.readLine();
			mJsonObj = new JSONObject(sJson);
		} catch (Exception e) {
			// Any failure, such as a missing file, a null path or text that doesn't parse, leaves
			// an empty object in place of the old one.
			mJsonObj = new JSONObject();
			MusicLog.printLog("xkclient", e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public boolean putIntProperty(String key, int value) {
		try {
			// False only when put throws JSONException; otherwise the value is stored, replacing
			// any old value for the key.
			mJsonObj.put(key, value);
		} catch (JSONException e) {
			MusicLog.printLog("xkclient", e);
			return false;
		}
		return true;
	}

	public boolean putLongProperty(String key, long value) {
		try {
			mJsonObj.put(key, value);
		} catch (JSONException e) {
			MusicLog.printLog("xkclient", e);
			return false;
		}
		return true;
	}

	public boolean putStringProperty(String key, String value) {
		try {
			mJsonObj.put(key, value);
		} catch (JSONException e) {
			MusicLog.printLog("xkclient", e);
			return false;
		}
		return true;
	}

	public void save() {
		String sJson = mJsonObj.toString();
		// 写文件
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(this.mSavePath));
			writer.write(sJson);
		} catch (IOException e) {
			MusicLog.printLog("xkclient", e);
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (IOException e) {
				MusicLog.printLog("xkclient", e);
			}
		}
	}

	public void setSavePath(String savePath) {
		this.mSavePath = savePath;
	}

}
