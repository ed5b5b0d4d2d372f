/*
 * Builds a paged list request from the user id, another user's id, a page size and a qpic id.
 */
package com.talberix.http.request.json;

public class GetMyVagListRequestJson extends BaseRequestJson {
	private long mUserId;
	private long mOtherUserId;
	private int mPageSize;
	private long mQpicId;
	
	public GetMyVagListRequestJson(long userId, long otherUserId, int pageSize,
			long qpicId) {
		super();
		this.mUserId = userId;
		this.mOtherUserId = otherUserId;
		this.mPageSize = pageSize;
		this.mQpicId = qpicId;
	}

	@Override
	protected void buildChildJsonContent() {
		// The base class's child step runs first, so its keys are set before these four, and any
		// key it puts under one of these names is overwritten here.
		super.buildChildJsonContent();

		mDataJsonObj.put("userId", Long.valueOf(this.mUserId));
		mDataJsonObj.put("otherUserId", Long.valueOf(mOtherUserId));
		mDataJsonObj.put("pageSize", Integer.valueOf(mPageSize));
		mDataJsonObj.put("qpicId", Long.valueOf(mQpicId));
	}
	
}
