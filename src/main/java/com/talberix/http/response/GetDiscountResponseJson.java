/*
 * Reads the full amount, the discount and the amount to pay from the baseBillInfo object of a
 * discount reply into three float fields.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GetDiscountResponseJson extends BaseJsonResult
{
	public float mTotalFee;
	public float mDiscount;
	public float mPayFee;

	public GetDiscountResponseJson( String json )
	{
		parseFromString( json );
	}

	@Override
	protected boolean parseFromString( String json )
	{
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;
		if( null != mDataObj )
		{
			JSONObject billObj = mDataObj.getJSONObject( "baseBillInfo" );
			// These keys are camel-cased (defaultPayMoney, truePay), unlike the lowercase ones in
			// the bill history reply, and getFloatValue gives 0 for an absent key.
			mTotalFee = billObj.getFloatValue( "defaultPayMoney" );
			mDiscount = billObj.getFloatValue( "discount" );
			mPayFee = billObj.getFloatValue( "truePay" );
		}
		return true;
	}
}
