/*
 * Parses a page of skilled users. An optional apageInfo becomes mPageInfo, and the SkillUserData
 * constructor converts each skillInfo element, in array order, into mSkillUserList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.SkillUserData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取达人列表
 */
public class GetSkillFriendsListRequest extends BaseJsonResult {

	public ResponsePageInfo mPageInfo;
	public List<SkillUserData> mSkillUserList;

	public GetSkillFriendsListRequest(String jsonStr) {
		// Created before parsing so the loop can append; stays empty when skillInfo is absent or
		// empty.
		mSkillUserList = new ArrayList<SkillUserData>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			if (mDataObj.getJSONObject("apageInfo") != null) {
				mPageInfo = new ResponsePageInfo(
						mDataObj.getJSONObject("apageInfo"));
			}

			JSONArray info = mDataObj.getJSONArray("skillInfo");
			// A null or empty skillInfo array is skipped, so the method still returns true with no
			// users.
			if (info != null && info.size() > 0) {
				JSONObject skillObj;
				for (int i = 0; i < info.size(); i++) {
					skillObj = info.getJSONObject(i);
					mSkillUserList.add(new SkillUserData(skillObj));
				}
			}
		}
		return true;
	}
}
