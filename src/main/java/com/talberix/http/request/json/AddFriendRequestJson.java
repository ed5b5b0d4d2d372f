/*
 * Friend request body: puts the sender id, recipient id and message into requestParm as
 * fromUserId, toUserId and msg.
 */
package com.talberix.http.request.json;

public class AddFriendRequestJson extends BaseRequestJson {
	public long mFromUserId, mToUserId;
	private String mContent;

	public AddFriendRequestJson(long mFromUserId, long mToUserId, String msg) {
		this.mFromUserId = mFromUserId;
		this.mToUserId = mToUserId;
		this.mContent = msg;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("fromUserId", mFromUserId);
		mDataJsonObj.put("toUserId", mToUserId);
		mDataJsonObj.put("msg", mContent);
	}
}
