/*
 * Sends only the user id for the address list request; a failing put is caught and dropped without
 * logging, which leaves the data empty.
 */
package com.talberix.http.request.json;

public class GetMyAdressListDataJson extends BaseRequestJson {
	private long mUserId;

	public GetMyAdressListDataJson(long userId) {
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", Long.valueOf(this.mUserId));
		} catch (IllegalArgumentException localIllegalArgumentException) {
		} catch (IllegalStateException localIllegalStateException) {
		}
	}
}
