/*
 * Request body naming one comment to delete by its news id, source id and comment id.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliNewsCommenDelJson extends BaseRequestJson {
	private long mCommentId;
	private long mSourceId;
	public long mNewsId;

	/**
	 * Argument order is sourceId, newsId, commentId, unlike the put order.
	 */
	public LinliNewsCommenDelJson(long sourceId, long newsId, long commentId) {
		mSourceId = sourceId;
		mNewsId = newsId;
		mCommentId = commentId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("newsId", mNewsId);
		mDataJsonObj.put("sourceId", mSourceId);
		mDataJsonObj.put("commentId", mCommentId);
	}
}
