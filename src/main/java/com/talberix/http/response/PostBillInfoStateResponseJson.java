/*
 * Parses a bill payment state reply: paySuccess from the data section becomes mPayState, which
 * stays 0 when the key or the data section is missing.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;

public class PostBillInfoStateResponseJson extends BaseJsonResult {
	public int mPayState;
	
	public PostBillInfoStateResponseJson(String data) {
		parseFromString(data);
	}
	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr))) 
			return false; 
		if (mDataObj != null && mDataObj.containsKey("paySuccess"))
			mPayState  = mDataObj.getIntValue("paySuccess");
		return true;
	}

}
