/*
 * Requests one order's details by writing the constructor's orderId under "orderId" in
 * mDataJsonObj.
 */
package com.talberix.http.request.json;

public class BusinessOrderDetailsRequestJson extends BaseRequestJson
{

	public BusinessOrderDetailsRequestJson(int orderId)
	{
		super();
		this.orderId = orderId;
	}

	private int orderId;


	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("orderId", orderId);

	}
}
