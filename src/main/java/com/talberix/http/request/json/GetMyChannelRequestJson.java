/*
 * Builds a channel-list page request from the user id, another user's id, a channel id sent as
 * "chanId", and a page size.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetMyChannelRequestJson extends BaseRequestJson {
	private long mUserid;
	private long mOtherUserId;
	private long mChannelId;
	private int mPagesize;

	public GetMyChannelRequestJson(long userid, long otherUserId,
			long channelId, int pagesize) {
		super();
		this.mUserid = userid;
		this.mOtherUserId = otherUserId;
		this.mChannelId = channelId;
		this.mPagesize = pagesize;
	}

	@Override
	protected void buildChildJsonContent() {
		// Put errors are logged with tag "talberix" and stop the remaining puts, but the request
		// is still built.
		try {
			mDataJsonObj.put("userId", Long.valueOf(mUserid));
			mDataJsonObj.put("otherUserId", Long.valueOf(mOtherUserId));
			mDataJsonObj.put("chanId", Long.valueOf(mChannelId));
			mDataJsonObj.put("pageSize", Integer.valueOf(mPagesize));
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}
}
