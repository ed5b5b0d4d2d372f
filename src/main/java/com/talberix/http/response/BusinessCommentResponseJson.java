/*
 * Builds one BusinessCommentInfo by handing the commentInfo object inside the reply's data object
 * to the BusinessCommentInfo constructor.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessCommentInfo;

public class BusinessCommentResponseJson extends BaseJsonResult{
	public BusinessCommentInfo commentInfo;
	
	/**
	 * commentInfo is built whenever the base parse succeeds with a data object.
	 */
	public BusinessCommentResponseJson(String json) {
		parseFromString(json);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		// A failed base parse or an absent data object stops here, which leaves commentInfo null
		// and the status fields as far as the base step got.
		if (!super.parseFromJsonObject(obj) || mDataObj == null) {
			return false;
		}

		//---------------------------------------------------
		commentInfo = new BusinessCommentInfo(mDataObj.getJSONObject("commentInfo"));

		//---------------------------------------------------
		return false;
	}
}
