/*
 * Turns a create-group reply into an IMGroupInfo. The constructor runs parseFromString, which asks
 * the base class to read the envelope first and builds mGroupInfo from mDataObj only when that
 * object is present.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.IMGroupInfo;

public class CreateGroupResponseJson extends BaseJsonResult
{
	/**
	 * Stays null when the base parse returns false or mDataObj is null.
	 */
	public IMGroupInfo mGroupInfo;

	public CreateGroupResponseJson( String json )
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
			mGroupInfo = new IMGroupInfo( mDataObj );
		}
		return true;
	}
}
