/*
 * Extracts one picture URL, the qpicUrl field of the response data, into mPassportUrl; it stays
 * null if the base check fails or mDataObj is null.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GetPassportResponseJson extends BaseJsonResult {

	public String mPassportUrl;

	public GetPassportResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			mPassportUrl = mDataObj.getString("qpicUrl");
		}
		return true;
	}

}
