/*
 * Sends a user id and a picture id under userId and qpicId, after the base class runs its own
 * content step.
 */
package com.talberix.http.request.json;

public class GetVagPicDetailRequestJson extends BaseRequestJson {
	
	private long mUserId;
	
	private long mQpicId;
	
	public GetVagPicDetailRequestJson(long userId, long qpicId) {
		mUserId = userId;
		mQpicId = qpicId;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("qpicId", mQpicId);
	}

}
