/*
 * Parses a page of users in a live room. apageInfo becomes mPageInfo, and each sysUserInfo element
 * is cast to JSONObject and wrapped in a UserLoginInfo. The resulting list size is then logged.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.UserLoginInfo;
import com.talberix.util.MusicLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间用户列表
 */
public class GetRoomUserResponseJson extends BaseJsonResult {

	public ResponsePageInfo mPageInfo;
	public List<UserLoginInfo> mUserList;

	public GetRoomUserResponseJson(String jsonStr) {
		// Created before parsing because the loop appends to it during construction.
		mUserList = new ArrayList<UserLoginInfo>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (mDataObj != null) {
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			JSONArray jsonArray =  mDataObj.getJSONArray("sysUserInfo");
			JSONObject userInfoObj;
			for (Object ob : jsonArray) {
				// Each array element must be a JSON object for this cast to succeed.
				userInfoObj = (JSONObject) ob;
				UserLoginInfo info = new UserLoginInfo(userInfoObj);
				mUserList.add(info);
			}
			MusicLog.printLog("devuser", "mUserList size: " + mUserList.size());
		}
		return true;
	}

}
