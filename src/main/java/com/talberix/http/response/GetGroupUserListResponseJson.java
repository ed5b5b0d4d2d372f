/*
 * Parses a group member list response: page info from data.apageInfo, one GroupUserData per object
 * in data.sysUserInfo collected in mFriendList, and the group's own IMGroupInfo from
 * data.imGroupInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupUserData;
import com.talberix.datastructure.IMGroupInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetGroupUserListResponseJson extends BaseJsonResult{

	public ResponsePageInfo mPageInfo;
	public List<GroupUserData> mFriendList;
	public IMGroupInfo mGroupInfo;
	
	public GetGroupUserListResponseJson(String JsonContent){
		// Created before parsing because parseFromString appends members to it.
		mFriendList = new ArrayList<GroupUserData>();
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
			JSONArray tempArr = mDataObj.getJSONArray("sysUserInfo");
			for(Object tempObj : tempArr)
			{
				GroupUserData tempInfo = new GroupUserData((JSONObject) tempObj);
				mFriendList.add(tempInfo);
			}
			// The group info is read after the member loop, so a missing or malformed sysUserInfo
			// array throws before mGroupInfo is set.
			mGroupInfo =new IMGroupInfo(mDataObj.getJSONObject("imGroupInfo"));
		}
		return true;
	}

}
