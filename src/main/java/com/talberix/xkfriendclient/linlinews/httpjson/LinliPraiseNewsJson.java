/*
 * Request body for praising a news item, sending the praise flag, user id and news id.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliPraiseNewsJson extends BaseRequestJson {

	int mIsPraise;
	long mUserId;
	long mNewsId;

	public LinliPraiseNewsJson(int isPraise, long userId, long newsId) {
		mIsPraise = isPraise;
		mUserId = userId;
		mNewsId = newsId;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		// isPraise is sent exactly as the caller passed it.
		mDataJsonObj.put("isPraise", mIsPraise);
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("newsId", mNewsId);
	}
}
