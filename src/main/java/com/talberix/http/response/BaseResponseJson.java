/*
 * Parsing stops after the base step, so mReturnCode and mDesc are the results to read, though
 * mDataObj is still set when the reply includes a data object.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/***
 * 
 * 只有resultCode和resultMessage两个数据的话请看此类
 * 
 *
 */
public class BaseResponseJson extends BaseJsonResult {

	public BaseResponseJson(String jsonStr) {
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
		return true;
	}
}
