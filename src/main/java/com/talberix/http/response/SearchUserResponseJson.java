/*
 * Parses a user search reply: the sysUserInfo object becomes mUserInfo only when present, so
 * mUserInfo stays null when that key or the data section is missing.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.UserLoginInfo;

public class SearchUserResponseJson extends BaseJsonResult {
	public UserLoginInfo mUserInfo = null;

	public SearchUserResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			JSONObject sysUserInfo = mDataObj.getJSONObject("sysUserInfo");
			if (sysUserInfo != null)
				mUserInfo = new UserLoginInfo(sysUserInfo);
		}

		return true;
	}
}
