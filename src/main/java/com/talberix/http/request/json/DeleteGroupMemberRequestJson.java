/*
 * Builds the body for removing one user from a group, sending groupId and userId as given.
 */
package com.talberix.http.request.json;

/**
 * 删除群成员
 * 
 *
 */
public class DeleteGroupMemberRequestJson extends BaseRequestJson {
	private long mGroupId;
	private long mUserId;

	public DeleteGroupMemberRequestJson(long groupId, long userId) {
		mGroupId = groupId;
		mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("groupId", mGroupId);
		mDataJsonObj.put("userId", mUserId);
	}

}
