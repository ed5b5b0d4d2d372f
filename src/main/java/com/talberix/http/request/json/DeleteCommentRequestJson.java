/*
 * Builds the body for deleting a comment, identified by cmtId, on behalf of the user given as
 * userId.
 */
package com.talberix.http.request.json;

public class DeleteCommentRequestJson extends BaseRequestJson {
	private long mCmtId;
	private long mUserId;

	public DeleteCommentRequestJson(long cmtId, long userId) {
		mCmtId = cmtId;
		mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("cmtId", mCmtId);
		mDataJsonObj.put("userId", mUserId);
	}

}
