/*
 * Parses a page of users who gave praise. apageInfo goes to the ResponsePageInfo constructor, and
 * each sysUserInfo element goes to a PraiseUserSimpleInfo, kept in array order in mUserList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PraiseUserSimpleInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获赞用户列表
 */
public class GetPraiseUserListResponseJson extends BaseJsonResult {
	public ResponsePageInfo mPageInfo;
	public List<PraiseUserSimpleInfo> mUserList;

	public GetPraiseUserListResponseJson(String jsonStr) {
		// Must exist before parseFromString runs, since the loop appends to it; a failed base
		// check leaves it empty.
		mUserList = new ArrayList<PraiseUserSimpleInfo>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (mDataObj != null) {
			// mPageInfo is built whenever data is present, whatever apageInfo holds.
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));

			JSONArray jsonArray =  mDataObj.getJSONArray("sysUserInfo");
			final int count = jsonArray.size();
			JSONObject infoObj = null;
			for (int i = 0; i < count; i++) {
				infoObj = jsonArray.getJSONObject(i);
				mUserList.add(new PraiseUserSimpleInfo(infoObj));
			}
		}
		return true;
	}

}
