/*
 * Payment-order body: sends product id, order id, pay type, a numeric type and the client IP given
 * as spbillCreateIp.
 */
package com.talberix.http.request.json;

public class AlipayGenerateRequestJson extends BaseRequestJson {
	private String mOrderID;
	private String mProductID;
	private int mType;
	private String mSpbillCreateIp;
	private String mPayType;

	/**
	 * Product id comes before order id here, the reverse of the field order, so callers must
	 * follow this parameter order.
	 */
	public AlipayGenerateRequestJson(String productID, String orderId, String paytype, int type,String spbillCreateIp) {
		mOrderID = orderId;
		mProductID = productID;
		mPayType = paytype;
		mType = type;
		mSpbillCreateIp = spbillCreateIp;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("productId", mProductID);
		mDataJsonObj.put("orderId", mOrderID);
		mDataJsonObj.put("payType", mPayType);
		mDataJsonObj.put("type", mType);
		mDataJsonObj.put("spbillCreateIp",mSpbillCreateIp);
	}
}
