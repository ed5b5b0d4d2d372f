package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * 朋友列表
 * 
 *
 */
public class FriendListRequestJson extends BaseRequestJson {
	private long mUserId;
	private long mFriendUserId;
	private int mPageSize;

	public FriendListRequestJson(long userId, long friendUserId, int pageSize) {
		mFriendUserId = friendUserId;
		mUserId = userId;
		mPageSize = pageSize;

	}

	@Override
	protected void buildChildJsonContent() {
		// Put errors of these two kinds are logged under the talberix tag and swallowed, so keys
		// after the failing one are not added.
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("frdId", mFriendUserId);
			mDataJsonObj.put("pageSize", mPageSize);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}

}
