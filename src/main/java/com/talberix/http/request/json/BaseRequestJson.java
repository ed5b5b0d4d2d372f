/*
 * Builds the JSON body that request classes share: a top-level object holding baseParm (device and
 * session data) and requestParm (per-request fields). Subclasses fill requestParm by overriding
 * buildChildJsonContent. getJsonContent and getParams first run initJsonHead and then that hook,
 * so the body is rebuilt on each call and same-named keys set by a subclass win over the head
 * values.
 */
package com.talberix.http.request.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talberix.app.App;
import com.talberix.datastructure.BaseRequestParam;
import com.talberix.util.MusicLog;
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools;

import java.io.UnsupportedEncodingException;

public abstract class BaseRequestJson {
	public static final String LOCAL_PARAMS = "local_request_params";
	private JSONObject mJsonObj = new JSONObject();
	private JSONObject mBaseJsonObj = new JSONObject();
	protected JSONObject mDataJsonObj = new JSONObject();

	public BaseRequestJson() {
		// The nested objects are stored by reference, so later puts into mDataJsonObj and
		// mBaseJsonObj show up in the serialized output.
		mJsonObj.put("requestParm", mDataJsonObj);
		mJsonObj.put("baseParm", mBaseJsonObj);
	}

	private void initJsonHead() {
		BaseRequestParam mBaseRequestParam = App.getBaseRequestParam();
		mBaseJsonObj.put("apn", mBaseRequestParam.mApn);
		mBaseJsonObj.put("appid", mBaseRequestParam.mAppId);
		mBaseJsonObj.put("imei", mBaseRequestParam.mImei);
		mBaseJsonObj.put("imsi", mBaseRequestParam.mImsi);
		mBaseJsonObj.put("mac", mBaseRequestParam.mMac);
		mBaseJsonObj.put("osid", mBaseRequestParam.mOsid);
		mBaseJsonObj.put("ua", mBaseRequestParam.mUseAgent);
		mBaseJsonObj.put("userid", mBaseRequestParam.mUserID);
		mBaseJsonObj.put("version", mBaseRequestParam.mVersion);
		if (App.getUserLoginInfo() != null) {
			mDataJsonObj.put("v_cityname", App.getAreaName());
			mDataJsonObj.put("select_cityname", SharedPreferenceTools.getString(App.getContext(), "select_city", ""));
			mDataJsonObj.put("last_cityname", App.getUserLoginInfo().getmAreaName());
			// An empty ticket on the login info falls back to the stored one, or to the text
			// "null" if none is stored.
			if(TextUtils.isEmpty(App.getUserLoginInfo().userTicket)){
				mBaseJsonObj.put("ticket", SharedPreferenceTools.getString(App.getContext(), "ticket", "null"));
			} else {
				mBaseJsonObj.put("ticket", App.getUserLoginInfo().userTicket);
			}
		}
		mDataJsonObj.put("now_cityname", App.getAreaName(1));
		if (App.getmLocationData() != null) {
			mDataJsonObj.put("map_x", App.getmLocationData().getX());
			mDataJsonObj.put("map_y", App.getmLocationData().getY());
		}
	}

	protected void buildParamJsonContent() {

	}

	/**
	 * Default hook; subclasses that override it skip buildParamJsonContent unless they call super.
	 */
	protected void buildChildJsonContent() {
		try {
			buildParamJsonContent();
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("liwen", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("liwen", e);
		}
	}

	protected void buildEndDocument() {

	}

	public byte[] getJsonContent() {
		initJsonTag();
		try {
			// Returns null only if the UTF-8 encoding is unsupported.
			return mJsonObj.toString().getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	public JSONObject getParams() {
		initJsonTag();
		return mJsonObj;
	}

	protected void initJsonTag() {
		initJsonHead();
		try {
			buildChildJsonContent();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keys set here are overwritten on the next build if the head or the subclass puts the same
	 * key.
	 */
	public void putParams(String key, String value) {
		mDataJsonObj.put(key, value);
	}

	public void setLocalParam(JSONObject params) {
		// Stored beside requestParm and baseParm, so it is serialized with them.
		mJsonObj.put(LOCAL_PARAMS, params);
	}

	protected String getString(String value) {
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}
}
