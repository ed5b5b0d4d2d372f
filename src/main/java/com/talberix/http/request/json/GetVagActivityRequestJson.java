package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetVagActivityRequestJson extends BaseRequestJson {
	private long mVagId;
	private long mActId;
	private int mPageSize;
	private long mUserId;
	private int mPageType;
	private int mType;
	
	
	public GetVagActivityRequestJson(long vagid, long actId, int pageSize , long userId, int pageType, int type) {
		super();
		mVagId = vagid;
		mActId = actId;
		mPageSize = pageSize;
		mUserId = userId;
		mPageType = pageType;
		mType = type;
	}

	@Override
	protected void buildChildJsonContent() {
		
		// Failures from put are logged under the talberix tag and swallowed, so the request keeps
		// whatever keys were added before the failure.
		try {
			mDataJsonObj.put("vagId", mVagId);
			mDataJsonObj.put("actId", mActId);
			mDataJsonObj.put("pageSize", mPageSize);
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("pageType", mPageType);
			mDataJsonObj.put("type", mType);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}
}
