/*
 * Parses a page of business comments. The optional apageInfo object becomes mPageInfo, and each
 * element of the commentInfo array becomes a BusinessCommentInfo in mList, in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessCommentInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetBusinessCommentListResponseJson extends BaseJsonResult
{
	public ResponsePageInfo mPageInfo;
	/**
	 * Starts empty, so a reply without data gives an empty list.
	 */
	public List<BusinessCommentInfo> mList = new ArrayList<BusinessCommentInfo>();

	public GetBusinessCommentListResponseJson( String json )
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
			// Page info is optional here: mPageInfo stays null when apageInfo is missing instead
			// of wrapping null.
			if(mDataObj.getJSONObject("apageInfo") != null)
				mPageInfo = new ResponsePageInfo( mDataObj.getJSONObject( "apageInfo" ) );

			JSONArray array = mDataObj.getJSONArray( "commentInfo" );
			for( int i = 0; i < array.size(); ++i )
			{
				JSONObject arrayObj = array.getJSONObject( i );
				BusinessCommentInfo info = new BusinessCommentInfo( arrayObj );
				mList.add( info );
			}
		}
		return true;
	}
}
