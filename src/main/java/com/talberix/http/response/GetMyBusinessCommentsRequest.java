/*
 * Parses a response of business comments: optional page info from data.apageInfo, and one
 * MyBusinessCommentData per object in data.baseBussinessInfo, appended to mCommentList in array
 * order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.MyBusinessCommentData;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

public class GetMyBusinessCommentsRequest extends BaseJsonResult{


	public ResponsePageInfo mPageInfo;
	public List<MyBusinessCommentData> mCommentList;
	public GetMyBusinessCommentsRequest(String JsonContent){
		mCommentList = new ArrayList<MyBusinessCommentData>();
		parseFromString(JsonContent);
	}
	@Override
	protected boolean parseFromString(String JsonContent) {
		JSONObject rootObj = JSON.parseObject(JsonContent);
		if(!super.parseFromJsonObject(rootObj))
			return false;
		if(mDataObj != null)
		{
			// Page info is built only when apageInfo exists, so mPageInfo stays null when it is
			// absent.
			if(mDataObj.getJSONObject("apageInfo")!=null){
				mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			}
			// The array itself is not checked, so an absent baseBussinessInfo throws out of the
			// constructor on size().
			JSONArray tempArr = mDataObj.getJSONArray("baseBussinessInfo");

			for(int i= 0;i<tempArr.size();i++)
			{
				MyBusinessCommentData tempInfo = new MyBusinessCommentData(tempArr.getJSONObject(i));
				mCommentList.add(tempInfo);
			}
		}
		return true;
	}

}
