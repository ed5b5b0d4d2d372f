/*
 * Reads the user's point total from the point field of the response data into mPoint, which stays
 * 0 if the base check fails or mDataObj is null.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 用户积分解析
 */
public class GetUserPointResponseJson extends BaseJsonResult {

	public int mPoint;

	public GetUserPointResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			mPoint = mDataObj.getInteger("point");
		}
		return true;
	}

}
