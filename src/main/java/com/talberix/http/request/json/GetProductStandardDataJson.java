/*
 * Sends the product id under key "busProductId"; a failing put is swallowed with no logging, which
 * leaves the data without that key.
 */
package com.talberix.http.request.json;

public class GetProductStandardDataJson extends BaseRequestJson {
	private long productId;

	public GetProductStandardDataJson(long productId){
		this.productId = productId;
	}
	@Override
	protected void buildChildJsonContent() {
		try{
			mDataJsonObj.put("busProductId", Long.valueOf(productId));
		}catch(IllegalArgumentException localIllegalArgumentException){}catch(IllegalStateException localIllegalStateException){}
	}
}
