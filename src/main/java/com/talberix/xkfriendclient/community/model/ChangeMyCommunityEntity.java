/*
 * Parses a JSON reply about a change to the user's community and keeps the score change it
 * reports. The constructor parses right away. The base class's parseFromJsonObject must succeed
 * and fill mDataObj before the score is read.
 */
package com.talberix.xkfriendclient.community.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.http.response.BaseJsonResult;

public class ChangeMyCommunityEntity extends BaseJsonResult {

	public int Score;

	public ChangeMyCommunityEntity(String jsonResult) {
		parseFromString(jsonResult);
	}

	@Override
	protected boolean parseFromString(String jsonResult) {
		JSONObject obj = JSON.parseObject(jsonResult);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}
		// Score stays 0 when there is no data block or no userScoreChange object, and
		// parseFromString still returns true.
		if (this.mDataObj != null) {
			JSONObject values = this.mDataObj
					.getJSONObject("userScoreChange");
			if (values != null) {
				Score = values.getInteger("userScoreChange");
			}
		}
		return true;
	}
}
