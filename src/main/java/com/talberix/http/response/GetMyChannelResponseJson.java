/*
 * Parses a channel-list response into page info from data.apageInfo and a list of BaseChannelInfo,
 * one per object in data.baseChannelInfo, in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseChannelInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetMyChannelResponseJson extends BaseJsonResult{

	public ResponsePageInfo mPageInfo;
	public List<BaseChannelInfo> mChannelList;
	
	public GetMyChannelResponseJson(String JsonContent){
		// Allocated first so parsing can append to it and the field is an empty list, not null,
		// when the base check fails.
		mChannelList = new ArrayList<BaseChannelInfo>();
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
			// A missing baseChannelInfo throws on iteration, and each element is cast to
			// JSONObject without a check.
			JSONArray tempArr = mDataObj.getJSONArray("baseChannelInfo");
			for(Object tempObj : tempArr)
			{
				BaseChannelInfo tempInfo = new BaseChannelInfo((JSONObject) tempObj);
				mChannelList.add(tempInfo);
			}
		}
		return true;
	}

}
