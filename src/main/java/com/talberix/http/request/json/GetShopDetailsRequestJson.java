/*
 * Supplies the business id, and the user id as a string, as the data of a shop-details request.
 */
package com.talberix.http.request.json;

public class GetShopDetailsRequestJson extends BaseRequestJson {

	private long businessId;
	private String userId;

	public GetShopDetailsRequestJson(long businessId, String userId) {
		this.businessId = businessId;
		this.userId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("businessId", businessId);
		mDataJsonObj.put("userId", userId);
	}

}
