/*
 * Puts the numeric user id under userId as the only data of a shopping-cart request, and ignores
 * any exception from put.
 */
package com.talberix.http.request.json;

public class GetShoopingCartDataJson extends BaseRequestJson {
	private long mUserId;

	public GetShoopingCartDataJson(long userId) {
		mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}

	}

}
