/*
 * Parses a friend-list response into page info and a list of BaseFriendInfo, one per element of
 * data.baseFriendInfo, each built from its JSON object in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetFriendListResponseJson extends BaseJsonResult{

	public ResponsePageInfo mPageInfo;
	public List<BaseFriendInfo> mFriendList;
	
	public GetFriendListResponseJson(String JsonContent){
		// The list is created before parseFromString runs because parsing appends to it; it stays
		// empty, not null, when the base check fails or mDataObj is null.
		mFriendList = new ArrayList<BaseFriendInfo>();
		parseFromString(JsonContent);
	}
	
	@Override
	protected boolean parseFromString(String JsonContent) {
		JSONObject rootObj = JSON.parseObject(JsonContent);
		if(!super.parseFromJsonObject(rootObj))
			return false;
		if(mDataObj != null)
		{
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			JSONArray tempArr = mDataObj.getJSONArray("baseFriendInfo");
			// The loop casts each element to JSONObject and has no null check, so the response
			// must carry baseFriendInfo as an array of objects.
			for(Object tempObj : tempArr)
			{
				BaseFriendInfo tempInfo = new BaseFriendInfo((JSONObject) tempObj);
				mFriendList.add(tempInfo);
			}
		}
		return true;
	}

}
