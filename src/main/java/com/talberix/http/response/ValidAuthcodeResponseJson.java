/*
 * Extracts codeKey from the data object's baseAuthCodeInfo member into mCodeKey.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ValidAuthcodeResponseJson extends BaseJsonResult {
	
	public String mCodeKey;

	public ValidAuthcodeResponseJson(String jsonString) {
		parseFromString(jsonString);
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		// mCodeKey stays null when there is no data object or when the baseAuthCodeInfo key is
		// absent.
		if (mDataObj != null && mDataObj.containsKey("baseAuthCodeInfo")) {
			JSONObject codeObj = mDataObj.getJSONObject("baseAuthCodeInfo");
			mCodeKey = codeObj.getString("codeKey");
		}
		return true;
	}
}
