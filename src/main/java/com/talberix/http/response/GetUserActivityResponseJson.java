/*
 * Parses a page of a user's activity entries. apageInfo becomes mPageInfo, and each
 * baseActivityInfo element is cast to JSONObject and wrapped in an ActivityDetailInfo, kept in
 * array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ActivityDetailInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户红豆|活动列表
 */
public class GetUserActivityResponseJson extends BaseJsonResult {
	public List<ActivityDetailInfo> mActivityInfoList;
	public ResponsePageInfo mPageInfo;

	public GetUserActivityResponseJson(String jsonStr) {
		// Initialised before parsing because the loop appends during construction.
		mActivityInfoList = new ArrayList<ActivityDetailInfo>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (mDataObj != null) {
			mPageInfo = new ResponsePageInfo(
					mDataObj.getJSONObject("apageInfo"));
			JSONArray jsonArray = mDataObj.getJSONArray("baseActivityInfo");
			JSONObject infoObj;
			for (Object ob : jsonArray) {
				// Each array element must be a JSON object for this cast to succeed.
				infoObj = (JSONObject) ob;
				mActivityInfoList.add(new ActivityDetailInfo(infoObj));
			}
		}
		return true;
	}

}
