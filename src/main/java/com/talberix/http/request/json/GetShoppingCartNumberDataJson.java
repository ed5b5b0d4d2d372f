/*
 * Sends a string user id under userId, where the cart data request sends a long, and ignores
 * exceptions from put.
 */
package com.talberix.http.request.json;

public class GetShoppingCartNumberDataJson extends BaseRequestJson {
	private String mUserId;

	public GetShoppingCartNumberDataJson(String userId) {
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
