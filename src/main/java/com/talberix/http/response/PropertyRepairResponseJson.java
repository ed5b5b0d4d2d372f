/*
 * Parses a property repair submission reply, taking id from the data section as mRepairId; it
 * stays 0 when the id or the data section is absent.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;

public class PropertyRepairResponseJson extends BaseJsonResult {

	public long mRepairId;
	
	public PropertyRepairResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			this.mRepairId = mDataObj.getLongValue("id");
		}
		return true;
	}
}
