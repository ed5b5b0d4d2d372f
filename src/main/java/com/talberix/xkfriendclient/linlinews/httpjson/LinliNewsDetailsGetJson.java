/*
 * Request body asking for one news item's details, sending the news id together with the
 * requesting user id.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliNewsDetailsGetJson extends BaseRequestJson {

	public long mNewsId;
	public long mUserId;

	/**
	 * Takes userId first, then newsId.
	 */
	public LinliNewsDetailsGetJson(Long userId, Long newsId) {
		mNewsId = newsId;
		mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("newsId", mNewsId);
		mDataJsonObj.put("userId", mUserId);
	}

}
