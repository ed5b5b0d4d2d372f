/*
 * Builds the body for deleting a friend record; the single id goes out under the key frdId.
 */
package com.talberix.http.request.json;

/**
 * 删除朋友消息
 * 
 *
 */
public class DeleteFriendRecordRequestJson extends BaseRequestJson {
	private long mFriId;

	public DeleteFriendRecordRequestJson(long friId) {
		mFriId = friId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("frdId", mFriId);
	}

}
