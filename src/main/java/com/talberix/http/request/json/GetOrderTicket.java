/*
 * Sends the order id under "orderId"; the public field is read when the content is built, so a
 * later change to it is sent.
 */
package com.talberix.http.request.json;

public class GetOrderTicket extends BaseRequestJson{

	public String mOrderId;
	
	public GetOrderTicket(String orderId) {
		super();
		this.mOrderId = orderId;
	}

	@Override
	protected void buildChildJsonContent() {

		mDataJsonObj.put("orderId", this.mOrderId);
	}
	
	
}
