/*
 * Parses a modify-activity reply string: once the base class accepts the envelope, the
 * baseActivityInfo object inside the data section becomes an ActivityDetailInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ActivityDetailInfo;

public class ModifyActivityResponseJson extends BaseJsonResult {
	public ActivityDetailInfo mActivityInfo;

	public ModifyActivityResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		// A missing data section still counts as success, and mActivityInfo stays null.
		if (mDataObj == null)
			return true;
		JSONObject baseActivityInfo = mDataObj.getJSONObject("baseActivityInfo");
		mActivityInfo = new ActivityDetailInfo(baseActivityInfo);
		return true;
	}
}
