/*
 * Builds the paged request for business comments; the constructor's lastId is kept as the comment
 * id and sent as cmtId, next to userId and pageSize.
 */
package com.talberix.http.request.json;

/**
 * 获取闲商城业务评论列表
 * 
 *
 */
public class GetBusinessCommentRequestJson extends BaseRequestJson {

	private long mMyUserId;
	private int mPageSize;
	private long mCommentId;

	public GetBusinessCommentRequestJson(long myUserId, int pageSize,
			long lastId) {
		super();
		this.mMyUserId = myUserId;
		this.mPageSize = pageSize;
		this.mCommentId = lastId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mMyUserId);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.put("cmtId", mCommentId);
	}
}
