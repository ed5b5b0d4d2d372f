/*
 * Writes the vag id, channel id, page size, user id and type into the data of a channel request.
 */
package com.talberix.http.request.json;

public class GetVagChannelRequestJson extends BaseRequestJson{
	private long mVagId;
	
	private long mChannelId;
	
	private int mPageSize;
	
	private long mUserId;
	
    private int mType;

    public GetVagChannelRequestJson(long vagid , long channelid , int pageSize , long userId , int type) {
		mVagId = vagid;
		mChannelId = channelid;
		mPageSize = pageSize;
		mUserId = userId;
		mType = type;
	}

	@Override
	protected void buildChildJsonContent() {
		// These puts have no try block, so an exception from any of them reaches the caller of the
		// build step.
		mDataJsonObj.put("vagId", mVagId);
		// The channel id goes out under the shorter key chanId.
		mDataJsonObj.put("chanId", mChannelId);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("type", mType);
	}
}
