/*
 * Writes a numeric product id and a string user id into the request data under productId and
 * userId.
 */
package com.talberix.http.request.json;

public class GetShoppingInfoDataJson extends BaseRequestJson {
	private long productId;
	private String mUserid;

	public GetShoppingInfoDataJson(long productId, String userId) {
		this.productId = productId;
		mUserid = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		// An IllegalArgument or IllegalState exception from put is ignored, so the request keeps
		// the keys added so far.
		try {
			mDataJsonObj.put("productId", productId);
			mDataJsonObj.put("userId", mUserid);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}

	}

}
