/*
 * Converts a bill history reply into PropertyBillData records, one for each entry of the
 * baseBillInfo array. It copies the bill id, month, discount, amount due, amount paid and creation
 * time field by field.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PropertyBillData;

import java.util.ArrayList;
import java.util.List;

public class GetBillHistoryResponseJson extends BaseJsonResult
{
	/**
	 * Starts empty, and entries are appended in array order.
	 */
	public List<PropertyBillData> mPropertyBillList = new ArrayList<PropertyBillData>();

	public GetBillHistoryResponseJson( String json )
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
			JSONArray array = mDataObj.getJSONArray( "baseBillInfo" );
			int size = array.size();
			for( int i = 0; i < size; i++ )
			{
				PropertyBillData data = new PropertyBillData();
				JSONObject arrayObj = array.getJSONObject( i );
				// The typed getters return 0 for absent keys, so a missing field gives 0 rather
				// than an error. The lowercase keys defaultpaymoney and truepay fill mTotalFee and
				// mPayFee.
				data.mBillId = arrayObj.getLongValue( "billId" );
				data.mPayMonth = arrayObj.getIntValue( "month" );
				data.mDiscount = arrayObj.getFloatValue( "discount" );
				data.mTotalFee = arrayObj.getFloatValue( "defaultpaymoney" );
				data.mPayFee = arrayObj.getFloatValue( "truepay" );
				data.mStartTime = arrayObj.getLongValue( "createDate" );
				mPropertyBillList.add( data );
			}
		}
		return true;
	}
}
