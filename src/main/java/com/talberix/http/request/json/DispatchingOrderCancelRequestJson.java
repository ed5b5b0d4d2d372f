/*
 * Builds the body for cancelling an order: the int order id and the free-text reason, sent as
 * orderId and reason.
 */
package com.talberix.http.request.json;

/**
 * 取消订单json
 * 
 *
 */
public class DispatchingOrderCancelRequestJson extends BaseRequestJson {

	private int mOrderId;
	private String mReason;

	public DispatchingOrderCancelRequestJson(int orderId,String reason) {
		mOrderId = orderId;
		mReason = reason;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("orderId", mOrderId);
		mDataJsonObj.put("reason", mReason);
		
	}

}
