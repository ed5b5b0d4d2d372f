/*
 * Queries the relation between two users: the constructor's first id is sent as "fromUserId" and
 * the target id as "toUserId".
 */
package com.talberix.http.request.json;

public class GetFriendRelationRequestJson extends BaseRequestJson {
	private long mUserId;
	private long mTargetUserid;

	public GetFriendRelationRequestJson(long mUserid, long mTargetUserid) {
		this.mUserId = mUserid;
		this.mTargetUserid = mTargetUserid;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("fromUserId", Long.valueOf(mUserId));
		mDataJsonObj.put("toUserId", Long.valueOf(mTargetUserid));
	}
}
