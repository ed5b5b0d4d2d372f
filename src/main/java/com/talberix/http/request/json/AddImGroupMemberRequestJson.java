/*
 * Group-member body: sends the group id, a comma-separated id string and a fixed type of 0.
 */
package com.talberix.http.request.json;

import com.talberix.app.App;

/**
 * 添加圈内成员
 */
public class AddImGroupMemberRequestJson extends BaseRequestJson{
	private String mFriendIds;//新增的用户ID集合，用逗号分隔
	public long mGroupId;

	public AddImGroupMemberRequestJson(long mGroupId, String ids) {
		this.mGroupId = mGroupId;
		this.mFriendIds = ids;
	}
	
	@Override
	protected void buildChildJsonContent() {	
		mDataJsonObj.put("groupId", mGroupId);
		// The caller's id comes from the login info at build time, not from the constructor.
		mDataJsonObj.put("userId", App.getUserLoginInfo().mUserID);
		mDataJsonObj.put("friendIds", mFriendIds);
		mDataJsonObj.put("type", 0);
	}
}
