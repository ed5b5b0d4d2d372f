/*
 * Names an order to delete together with the user asking for it, and writes orderId and userId
 * into mDataJsonObj; both values are fixed at construction.
 */
package com.talberix.http.request.json;

public class BusinessOrderDeleteRequestJson extends BaseRequestJson
{

	public BusinessOrderDeleteRequestJson(int orderId, long userId)
	{
		super();
		this.orderId = orderId;
		this.userId = userId;
	}

	private int orderId;

	private long userId;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("orderId", orderId);
		mDataJsonObj.put("userId", userId);

	}
}
