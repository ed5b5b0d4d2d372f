/*
 * Parses a reply whose data object holds a baseAuthCodeInfo object: its seqNum goes into mCode,
 * its codeKey into mCodeKey, and its two flag strings are copied when present.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AuthcodeResponseJson extends BaseJsonResult {

	public String mCode;
	public String mCodeKey;
	public String regFlag;
	public String bindFlag;

	public AuthcodeResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if (mDataObj != null) {
			mCode = mDataObj.getJSONObject("baseAuthCodeInfo").getString("seqNum");
			mCodeKey = mDataObj.getJSONObject("baseAuthCodeInfo").getString("codeKey");
			// regFlag and bindFlag are read only when their keys exist, so either one stays null
			// when the reply leaves it out, while seqNum and codeKey are always read.
			if (mDataObj.getJSONObject("baseAuthCodeInfo").containsKey("regFlag")) {
				regFlag = mDataObj.getJSONObject("baseAuthCodeInfo").getString("regFlag");
			}
			if (mDataObj.getJSONObject("baseAuthCodeInfo").containsKey("bindFlag")) {
				bindFlag = mDataObj.getJSONObject("baseAuthCodeInfo").getString("bindFlag");
			}
		}

		//---------------------------------------------------
		return true;
	}

}
