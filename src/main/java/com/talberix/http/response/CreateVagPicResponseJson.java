/*
 * Reads the numeric id of a newly created picture from the reply. Once the base parse returns
 * true, it takes vpicId out of the nested baseVillagePicInfo object.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CreateVagPicResponseJson extends BaseJsonResult
{
	/**
	 * Stays 0 when parsing stops early, and getLongValue also yields 0 when vpicId is absent.
	 */
	public long mId;

	public CreateVagPicResponseJson( String json )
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
			JSONObject picJobj = mDataObj.getJSONObject( "baseVillagePicInfo" );
			mId = picJobj.getLongValue( "vpicId" );
		}
		return true;
	}
}
