/*
 * Sends one business id: the constructor stores it and buildChildJsonContent writes it under
 * "businessId".
 */
package com.talberix.http.request.json;

public class BusinessIdRequestJson extends BaseRequestJson
{

	public BusinessIdRequestJson(int businessId)
	{
		super();
		this.mBusinessId = businessId;
	}

	private int mBusinessId;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("businessId", mBusinessId);
	}

}
