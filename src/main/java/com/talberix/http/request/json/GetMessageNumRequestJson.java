/*
 * Sends only the user id, boxed as a Long under "userId".
 */
package com.talberix.http.request.json;

public class GetMessageNumRequestJson extends BaseRequestJson {

	private long mUserId;

	public GetMessageNumRequestJson(long userId) {
		super();
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", Long.valueOf(mUserId));
		
	}
	
}
