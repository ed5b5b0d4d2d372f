/*
 * Reads the is_open string from the baseBussiness58 object of a reply into mOpen. mOpen stays null
 * when the base parse fails or either object is missing.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class GetCityOpenResponseJson extends BaseJsonResult
{
	public String mOpen;

	public GetCityOpenResponseJson( String json )
	{
		parseFromString( json );
	}

	@Override
	protected boolean parseFromString( String json )
	{
		JSONObject jobj = JSON.parseObject( json );
		if( !super.parseFromJsonObject( jobj ) )
			return false;
		if( null != mDataObj && mDataObj.getJSONObject( "baseBussiness58" ) != null )
		{
			mOpen = mDataObj.getJSONObject( "baseBussiness58" ).getString( "is_open" );
		}
		return true;
	}
}
