/*
 * Builds a paged group list request: the base class content is written first, then userId, groupId
 * and pageSize are added.
 */
package com.talberix.http.request.json;

public class UserGroupListRequestJson extends BaseRequestJson {
	private long mUserId;
	private int mPageSize;
	private int mImGroupId;

	/**
	 * The second argument is the group id and the third is the page size, so swapping these ints
	 * compiles but sends the wrong values.
	 */
	public UserGroupListRequestJson(long userId, int group_id, int pageSize) {
		mUserId = userId;
		mPageSize = pageSize;
		mImGroupId = group_id;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();

		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("groupId", mImGroupId);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.toJSONString();

		mDataJsonObj.toJSONString();
	}
}
