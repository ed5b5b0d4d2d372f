/*
 * Request body asking for the comments of one news item by newsId.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliNewsCommentGetJson extends BaseRequestJson{
	public long mNewsId;
	/**
	 * Unboxing a null newsId throws NullPointerException.
	 */
	public LinliNewsCommentGetJson(Long newsId)
	{
		mNewsId = newsId;
	}
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("newsId", mNewsId);
	}

}
