/*
 * Builds an activity-list page request from the user id, another user's id, a type, an activity id
 * and a page size, each boxed into its own key.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetMyActivityRequestJson extends BaseRequestJson {
	private long mUserid;
	private long mOtherUserId;
	private int mType;
	private long mActId;
	private int mPagesize;
	
	public GetMyActivityRequestJson(long userid, long otherUserId, int type,
			long actId, int pagesize) {
		super();
		this.mUserid = userid;
		this.mOtherUserId = otherUserId;
		this.mType = type;
		this.mActId = actId;
		this.mPagesize = pagesize;
	}

	@Override
	protected void buildChildJsonContent() {
		// On IllegalArgumentException or IllegalStateException from a put, the error is logged
		// under tag "talberix" and the remaining keys are skipped.
		try {
			mDataJsonObj.put("userId", Long.valueOf(mUserid));
			mDataJsonObj.put("otherUserId", Long.valueOf(mOtherUserId));
			mDataJsonObj.put("type", Integer.valueOf(mType));
			mDataJsonObj.put("actId", Long.valueOf(mActId));
			mDataJsonObj.put("pageSize", Integer.valueOf(mPagesize));	
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}
}
