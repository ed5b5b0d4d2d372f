/*
 * Parses a paged comment list. The optional apageInfo object becomes mPageInfo, and each object in
 * the optional baseBussinessInfo array becomes a CommentInfo appended to mCommentList, which the
 * constructor creates before parsing.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.CommentInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品评论列表 数据封装类
 *
 */
public class CommentListResponseJson extends BaseJsonResult {

	public ResponsePageInfo mPageInfo;
	public List<CommentInfo> mCommentList;
	
	public CommentListResponseJson(String jsonStr) {
		mCommentList = new ArrayList<CommentInfo>();
		parseFromString(jsonStr);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if (mDataObj != null) {

			// The page info is read only when present, so mPageInfo stays null for replies without
			// paging.
			if (mDataObj.getJSONObject("apageInfo") != null) {
				mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			}

			JSONArray commentArr = mDataObj.getJSONArray("baseBussinessInfo");
			// A missing array leaves mCommentList empty rather than null, and the method still
			// returns true.
			if ( commentArr != null ) {
				for (int i = 0; i < commentArr.size(); i++) {
					
					JSONObject commentObj = commentArr.getJSONObject(i);
					CommentInfo commentInfo = new CommentInfo(commentObj);
					
					mCommentList.add(commentInfo);
				}
			}
		}

		//---------------------------------------------------
		return true;
	}

}
