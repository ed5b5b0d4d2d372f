/*
 * Puts the user id and product id strings into the data object, doing so in the
 * buildParamJsonContent step.
 */
package com.talberix.http.request.json;

public class GetItRequestJson extends BaseRequestJson {

	private String productId;
	private String userId;
	
	public GetItRequestJson(String productId,String userId) {
		this.productId = productId;
		this.userId = userId;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("userId", this.userId);
		mDataJsonObj.put("productId", this.productId);
		
	}
	
}
