/*
 * Builds the data for a skill-friends query from the caller's id, a page size, a friend id and an
 * optional skill id.
 */
package com.talberix.http.request.json;

public class GetSkillFriendsRequestJson extends BaseRequestJson{
	private long mMyUserId;
	
	private int mPageSize;
	
	private long mFriendsId;
	
	private long mSkillId;
	
	public GetSkillFriendsRequestJson(long myUserId , int pageSize , long friendsId , long skillId) {
		this.mMyUserId = myUserId;
		this.mPageSize = pageSize;
		this.mFriendsId = friendsId;
		this.mSkillId = skillId;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("myUserId", mMyUserId);
		mDataJsonObj.put("pageSize", mPageSize);
		// The friend's id is sent under userId, while the caller's own id goes under myUserId.
		mDataJsonObj.put("userId", mFriendsId);
		// A skillId of -1 leaves the key out; any other value, including 0, is sent.
		if (mSkillId != -1) {
			mDataJsonObj.put("skillId", mSkillId);
		}
	}

}
