package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetPartyDetailRequestJson extends BaseRequestJson {
	private long mActId;
	private long mUserId;

	public GetPartyDetailRequestJson(long actId, long userId) {
		this.mActId = actId;
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		// Put errors are logged with the tag "talberix". The request is still built, without the
		// keys that follow the failure.
		try {
			mDataJsonObj.put("actId", Long.valueOf(mActId));
			mDataJsonObj.put("userId", Long.valueOf(mUserId));
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}
}
