/*
 * Builds mInfoList from the baseChannelTypeInfo array of a reply, wrapping each element object in
 * a BaseChannelTypeInfo in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseChannelTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class GetChannelTypeInfoResponseJson extends BaseJsonResult
{
	/**
	 * Empty by default, so it stays empty when the base parse fails or mDataObj is null.
	 */
	public List<BaseChannelTypeInfo> mInfoList = new ArrayList<BaseChannelTypeInfo>();

	public GetChannelTypeInfoResponseJson( String json )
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
			JSONArray array = mDataObj.getJSONArray( "baseChannelTypeInfo" );
			for( int i = 0; i < array.size(); ++i )
			{
				// Each element is read as a JSONObject and handed whole to the BaseChannelTypeInfo
				// constructor.
				JSONObject arrayObj = array.getJSONObject( i );
				BaseChannelTypeInfo info = new BaseChannelTypeInfo( arrayObj );
				mInfoList.add( info );
			}
		}
		return true;
	}
}
