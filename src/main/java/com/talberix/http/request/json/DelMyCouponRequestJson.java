/*
 * Builds a request body that names a user and a product, both passed as strings, for removing a
 * coupon.
 */
package com.talberix.http.request.json;

public class DelMyCouponRequestJson extends BaseRequestJson {
	private String userId;
	private String productId;
	
	public DelMyCouponRequestJson(String userId, String productId) {
		this.userId = userId;
		this.productId = productId;
	}

	@Override
	protected void buildChildJsonContent() {
		// The base content is added before the two ids.
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("productId", productId);
	}



}
