/*
 * Parses a shop's comment list. It reads the commentInfo array nested inside the comments object
 * and converts each element, in array order, to a GroupCommentInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupCommentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论列表
 */
public class GetShopCommentListResponseJson extends BaseJsonResult {
	public List<GroupCommentInfo> mCommentList;

	public GetShopCommentListResponseJson(String jsonStr) {
		// Initialised before parsing since parseFromString appends to it; stays empty if the base
		// check fails.
		mCommentList = new ArrayList<GroupCommentInfo>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			JSONArray commentinfo = mDataObj.getJSONObject("comments")
					.getJSONArray("commentInfo");
			int count = commentinfo.size();
			for (int i = 0; i < count; i++) {
				mCommentList.add(new GroupCommentInfo(commentinfo
						.getJSONObject(i)));
			}
		}
		return true;
	}

}
