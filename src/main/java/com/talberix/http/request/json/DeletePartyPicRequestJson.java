/*
 * Builds the body for deleting a picture; the picture id is sent as qpicId together with the user
 * id.
 */
package com.talberix.http.request.json;

/**
 * 删除派对照片 json
 * 
 *
 */
public class DeletePartyPicRequestJson extends BaseRequestJson {

	private long mPicId;
	private long mUserId;

	public DeletePartyPicRequestJson(long picId,long userId) {
		mPicId = picId;
		mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("qpicId", mPicId);
		mDataJsonObj.put("userId", mUserId);
	}

}
