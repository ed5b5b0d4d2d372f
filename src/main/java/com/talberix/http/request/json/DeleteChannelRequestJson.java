/*
 * Builds the body for deleting a channel post, sending the post id under chanId along with the
 * requesting user's id.
 */
package com.talberix.http.request.json;

/**
 * 删除朋友圈动态
 *
 *
 */
public class DeleteChannelRequestJson extends BaseRequestJson {
	private long mChannelId;
	private long mUserId;

	public DeleteChannelRequestJson(long channelId, long userId) {
		mChannelId = channelId;
		mUserId = userId;

	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("chanId", mChannelId);
		mDataJsonObj.put("userId", mUserId);
	}

}
