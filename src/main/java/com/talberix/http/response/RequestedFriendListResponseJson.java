/*
 * Parses one page of friend requests: apageInfo becomes mPageInfo, and each element of the
 * baseFriendInfo array becomes a BaseFriendInfo appended to mFriendList in order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseFriendInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class RequestedFriendListResponseJson extends BaseJsonResult {
	/**
	 * Starts empty and is only appended to, so without a data section it stays empty and mPageInfo
	 * stays null.
	 */
	public List<BaseFriendInfo> mFriendList = new ArrayList<BaseFriendInfo>();
	public ResponsePageInfo mPageInfo;

	public RequestedFriendListResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			JSONArray jArray = mDataObj.getJSONArray("baseFriendInfo");
			BaseFriendInfo baseFriendInfo;
			// The raw double cast lets the array's elements be iterated directly as JSONObjects.
			for (JSONObject jsonObj : (Iterable<JSONObject>) (Iterable) jArray) {
				baseFriendInfo = new BaseFriendInfo(jsonObj);
				mFriendList.add(baseFriendInfo);
			}
		}
		return true;
	}
}
