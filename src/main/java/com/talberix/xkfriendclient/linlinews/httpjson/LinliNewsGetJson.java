/*
 * Parses a response and reads the newsId from its data object.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.http.response.BaseJsonResult;

public class LinliNewsGetJson extends BaseJsonResult {
	public long mNewsId;

	public LinliNewsGetJson(String json) {
		parseFromString(json);
	}

	@Override
	protected boolean parseFromString(String jsonString) {
		JSONObject json = JSON.parseObject(jsonString);
		// Stops with false when the base parse fails.
		if (!super.parseFromJsonObject(json)) {
			return false;
		}

		// With no data object, or no newsId key, mNewsId stays 0.
		if (mDataObj != null) {
			mNewsId = mDataObj.getLongValue("newsId");
		}
		return true;
	}
}
