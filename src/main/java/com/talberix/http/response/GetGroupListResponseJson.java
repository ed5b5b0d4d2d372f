/*
 * Parses a group-list response into page info from data.apageInfo and a list of IMGroupInfo built
 * from each object in data.imGroupInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetGroupListResponseJson extends BaseJsonResult{

	public ResponsePageInfo mPageInfo;
	public List<IMGroupInfo> mGroupList;
	
	public GetGroupListResponseJson(String JsonContent){
		// Allocated before parsing so that parseFromString can append to it, and so callers always
		// see a list, empty if the base check fails.
		mGroupList = new ArrayList<IMGroupInfo>();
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
			JSONArray tempArr = mDataObj.getJSONArray("imGroupInfo");
			// An absent imGroupInfo array throws on iteration, and any non-object element throws
			// on the cast; both errors escape the constructor.
			for(Object tempObj : tempArr)
			{
				IMGroupInfo tempInfo = new IMGroupInfo((JSONObject) tempObj);
				mGroupList.add(tempInfo);
			}
		}
		return true;
	}

}
