/*
 * Sends the business id boxed as an Integer under "businessId" and the user id, held here as a
 * String, under "userId".
 */
package com.talberix.http.request.json;

public class GetDistributionDetailRequestJson extends BaseRequestJson {
	private int mBusinessId;
	private String mUserId;

	public GetDistributionDetailRequestJson(int businessId, String userId) {
		this.mBusinessId = businessId;
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("businessId", Integer.valueOf(mBusinessId));
		mDataJsonObj.put("userId", mUserId);
	}
}
