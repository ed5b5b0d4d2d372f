/*
 * Reads userId from the data object into mUserId, parsing in the constructor.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class VerifyUserInfoResponseJson extends BaseJsonResult {
	
	/**
	 * Stays 0 when the base check fails, when there is no data object, or when userId is missing.
	 */
	public long mUserId;

	public VerifyUserInfoResponseJson(String jsonString) {
		parseFromString(jsonString);
	}
	
	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			mUserId = mDataObj.getLongValue("userId");
		}
		return true;
	}
}
