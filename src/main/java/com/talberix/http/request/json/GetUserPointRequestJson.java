/*
 * Puts the numeric user id under userId as the only data of a user-point request.
 */
package com.talberix.http.request.json;

public class GetUserPointRequestJson extends BaseRequestJson {
	
	private long mUserId;
	
	public GetUserPointRequestJson(long userid) {
		mUserId = userid;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
	}

}
