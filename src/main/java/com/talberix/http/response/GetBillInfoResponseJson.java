/*
 * Extracts the tn string from a bill info reply. mTn stays null when the base parse fails,
 * mDataObj is absent or it has no tn key.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GetBillInfoResponseJson extends BaseJsonResult
{
	public String mTn;

	public GetBillInfoResponseJson( String json )
	{
		parseFromString( json );
	}

	@Override
	protected boolean parseFromString( String json )
	{
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;
		if( mDataObj != null && mDataObj.containsKey( "tn" ) )
		{
			mTn = mDataObj.getString( "tn" );
		}
		return true;
	}
}
