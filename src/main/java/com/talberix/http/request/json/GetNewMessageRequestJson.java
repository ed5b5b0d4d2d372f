/*
 * Sends the user id and an integer type, boxed as Long and Integer, under "userId" and "type".
 */
package com.talberix.http.request.json;

public class GetNewMessageRequestJson extends BaseRequestJson {

	private long mUserId;
	private int mType;

	public GetNewMessageRequestJson(long UserId, int type) {
		super();
		this.mUserId = UserId;
		this.mType = type;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", Long.valueOf(mUserId));
		mDataJsonObj.put("type", Integer.valueOf(mType));
	}
	
}
