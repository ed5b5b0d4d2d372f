/*
 * Parses a comment page reply. apageInfo becomes mPageInfo, and each commentInfo element becomes a
 * CommentInfo appended to mCommentList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetCommentListResponseJson extends BaseJsonResult
{
	public ResponsePageInfo mPageInfo;
	/**
	 * Starts empty, and entries are appended in array order.
	 */
	public List<CommentInfo> mCommentList = new ArrayList<>();

	public GetCommentListResponseJson( String json )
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
			JSONObject pageObj = mDataObj.getJSONObject( "apageInfo" );
			// Unlike the business comment parser, this always builds a ResponsePageInfo, passing
			// null when apageInfo is absent.
			mPageInfo = new ResponsePageInfo( pageObj );

			JSONArray advArray = mDataObj.getJSONArray( "commentInfo" );
			for( int i = 0; i < advArray.size(); ++i )
			{
				JSONObject advObj = advArray.getJSONObject( i );
				CommentInfo advInfo = new CommentInfo( advObj );
				mCommentList.add( advInfo );
			}
		}
		return true;
	}
}
