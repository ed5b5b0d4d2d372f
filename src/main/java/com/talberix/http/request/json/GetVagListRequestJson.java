/*
 * Adds the vag id, user id, page size, picture id and type to the request data, after the base
 * class runs its own content step.
 */
package com.talberix.http.request.json;

public class GetVagListRequestJson extends BaseRequestJson {

	private long mVagId;
	private long mUserId;
	private int mPageSize;
	/**
	 * Sent as qpicId, the same key that the picture-detail and image-list requests use.
	 */
	private long mQpicId;
	private int mType;
	
	public GetVagListRequestJson(long vagId, long userId, int pageSize,
			long qpicId, int type) {
		mVagId = vagId;
		mUserId = userId;
		mPageSize = pageSize;
		mQpicId = qpicId;
		mType = type;
	}

	@Override
	protected void buildChildJsonContent() {
		// The base step runs first, so its output is in place before these keys are added.
		super.buildChildJsonContent();
		mDataJsonObj.put("vagId", mVagId);
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("pageSize", mPageSize);
		mDataJsonObj.put("qpicId", mQpicId);
		mDataJsonObj.put("type", mType);
	}
	
	
}
