/*
 * Builds a page of user entries from a reply. After the base parse, it wraps apageInfo in a
 * ResponsePageInfo and turns each element of the sysUserInfo array into a SimpleUserInfo appended
 * to mUserList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class GetActivityUserResponseJson extends BaseJsonResult
{
	public ResponsePageInfo mPageInfo;
	/**
	 * Starts empty, so it can be iterated even when no data arrives.
	 */
	public List<SimpleUserInfo> mUserList = new ArrayList<>();

	public GetActivityUserResponseJson( String json )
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
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			// The double cast lets the JSONArray be walked as JSONObject elements.
			for(JSONObject object : (Iterable<JSONObject>) (Iterable) mDataObj.getJSONArray("sysUserInfo")){
				SimpleUserInfo info = new SimpleUserInfo(object);
				mUserList.add(info);
			}
		}
		return true;
	}
}
