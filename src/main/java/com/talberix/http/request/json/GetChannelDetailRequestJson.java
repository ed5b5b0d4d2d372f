/*
 * Fills the request data with the channel id under key "chanId" and the user id under "userId",
 * both boxed as Long.
 */
package com.talberix.http.request.json;

public class GetChannelDetailRequestJson extends BaseRequestJson {
	private long mChannelId;
	private long mUserId;

	public GetChannelDetailRequestJson(long channelId, long userId) {
		this.mChannelId = channelId;
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("chanId", Long.valueOf(mChannelId));
		mDataJsonObj.put("userId", Long.valueOf(mUserId));
	}
}
