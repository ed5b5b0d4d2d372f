/*
 * Builds the paged request for users taking part in an activity, with the activity id, the
 * requesting user, the page size and a type code.
 */
package com.talberix.http.request.json;

/**
 * 参与活动用户列表
 * 
 *
 */
public class GetActivityUserListRequestJson extends BaseRequestJson {
	private long mActId;
	private long mUserId;
	private int mPageSize;
	private int mType;

	public GetActivityUserListRequestJson(long actId, long userId,
			int pageSize, int type) {
		mActId = actId;
		mUserId = userId;
		mPageSize = pageSize;
		mType = type;

	}

	@Override
	protected void buildChildJsonContent() {
		// The base content goes in first; these four keys follow it.
		super.buildChildJsonContent();
		mDataJsonObj.put("actId", mActId);
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.put("type", mType);
	}

}
