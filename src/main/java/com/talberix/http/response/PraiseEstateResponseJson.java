/*
 * Parses a praise reply: praiseCount is read from the basePraiseCount object, and
 * praisePropertyInfo becomes a PraiseEstateInfo, both only when the data section exists.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PraiseEstateInfo;

public class PraiseEstateResponseJson extends BaseJsonResult {
	public PraiseEstateInfo praiseEstateInfo;
	public int praiseCount;
	
	public PraiseEstateResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			JSONObject praiseCountObject = mDataObj.getJSONObject("basePraiseCount");
			// getIntValue gives 0 when praiseCount is missing inside basePraiseCount.
			praiseCount =praiseCountObject.getIntValue("praiseCount");
			praiseEstateInfo = new PraiseEstateInfo(mDataObj.getJSONObject("praisePropertyInfo"));
		}
		return true;
	}

}
