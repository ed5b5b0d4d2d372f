/*
 * Runs only the base class's parseFromJsonObject on the parsed string and reads no data fields of
 * its own.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SimpleResultResponseJson extends BaseJsonResult{
	
	public SimpleResultResponseJson(String jsonString){
		parseFromString(jsonString);
	}
	
	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		// The result always equals the base check's result.
		return true;
	}
}
