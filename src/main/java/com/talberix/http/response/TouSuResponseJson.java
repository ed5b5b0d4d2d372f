/*
 * Reads the data object's id into mComplainId, parsing in the constructor.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TouSuResponseJson extends BaseJsonResult {
	
	/**
	 * Stays 0 when the base check fails, when there is no data object, or when id is missing,
	 * since getLongValue maps a missing key to 0.
	 */
	public long mComplainId;

	public TouSuResponseJson(String jsonString) {
		parseFromString(jsonString);
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			mComplainId = mDataObj.getLongValue("id");
		}
		return true;
	}
}
