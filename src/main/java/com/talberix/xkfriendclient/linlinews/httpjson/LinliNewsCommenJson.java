/*
 * Request body for posting a comment on a news item, optionally as a reply to another user.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class LinliNewsCommenJson extends BaseRequestJson {
	private long mSourceId;
	public long mNewsId;
	private long mUserid;
	private long mToUserid;
	private String mComment;

	public LinliNewsCommenJson(long sourceId, long newsId, long userId,
			long toUserId, String comment) {
		mSourceId = sourceId;
		mNewsId = newsId;
		mUserid = userId;
		mToUserid = toUserId;
		mComment = comment;
	}

	@Override
	protected void buildChildJsonContent() {

		// Errors from put are logged and swallowed, leaving only the keys added before the
		// failure.
		try {
			mDataJsonObj.put("newsId", mNewsId);
			mDataJsonObj.put("sourceId", mSourceId);
			mDataJsonObj.put("comment", mComment);
			// A negative toUserId, such as -1, leaves the key out; 0 is still sent.
			if (mToUserid >= 0)
				mDataJsonObj.put("toUserId", mToUserid);
			mDataJsonObj.put("userId", mUserid);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}

	}
}
