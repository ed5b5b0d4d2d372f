/*
 * Builds one CommentInfo from the commentInfo object in the reply's data object and stores it in
 * mCommentInfo, which stays null when the base parse fails or the data object is absent.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.CommentInfo;

public class CreateBaseCommentResponseJson extends BaseJsonResult {

	public CommentInfo mCommentInfo;
	
	public CreateBaseCommentResponseJson(String jsonStr) {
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
		if (mDataObj != null) {
			mCommentInfo = new CommentInfo( mDataObj.getJSONObject("commentInfo"));
		}

		//---------------------------------------------------
		return true;
	}

}
