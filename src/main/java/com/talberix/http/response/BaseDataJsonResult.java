/*
 * Holds a reply's resultCode, resultMessage and data, with data kept as a string instead of a
 * parsed object; the class does not extend BaseJsonResult.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/***
 * 
 * 只有resultCode和resultMessage和data数据的基础
 * 
 *
 */
public class BaseDataJsonResult {
	
	public int mReturnCode;
	public String mDesc;
	public String mDataObj;

	public BaseDataJsonResult(String jsonStr) {
		JSONObject obj = JSON.parseObject(jsonStr);
		parseFromJsonObject(obj);
	}
	
	private boolean parseFromJsonObject(JSONObject obj) {

		try {
			JSONObject messageObj = obj.getJSONObject("message");
			mDesc = messageObj.getString("resultMessage");
			// A missing resultCode makes the Integer unboxing throw, so the catch returns false
			// with mDesc already set.
			mReturnCode = messageObj.getInteger("resultCode");
			mDataObj = messageObj.getString("data");
		} catch (Exception e) {
			return false;
		}
		return true;
	}

}
