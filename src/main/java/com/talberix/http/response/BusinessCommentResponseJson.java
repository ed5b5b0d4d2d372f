package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessCommentInfo;

public class BusinessCommentResponseJson extends BaseJsonResult{
	public BusinessCommentInfo commentInfo;
	
	/**
	 * commentInfo is built whenever the base parse succeeds; a missing data object throws out of
	 * the constructor.
	 */
	public BusinessCommentResponseJson(String json) {
		parseFromString(json);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		commentInfo = new BusinessCommentInfo(mDataObj.getJSONObject("commentInfo"));

		//---------------------------------------------------
		return false;
	}
}
