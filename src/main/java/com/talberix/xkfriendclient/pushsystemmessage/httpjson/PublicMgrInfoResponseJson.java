/*
 * Parses a paged list response. The constructor hands the raw string to parseFromString, which
 * lets the base class check the common envelope, then reads the page info and turns each element
 * of the "baseNewsInfo" array into a PushSystemMessageItem.
 */
package com.talberix.xkfriendclient.pushsystemmessage.httpjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.xkfriendclient.pushsystemmessage.model.PushSystemMessageItem;

import java.util.ArrayList;
import java.util.List;

public class PublicMgrInfoResponseJson  extends BaseJsonResult {

	public ResponsePageInfo mPageInfo;//分页信息
	
	/**
	 * Initialised at declaration, so it already exists when the constructor's parse adds to it; it
	 * stays empty when the data object or the array is absent.
	 */
	public List<PushSystemMessageItem> mInfoList = new ArrayList<>();
	
	public PublicMgrInfoResponseJson(String strResponse) {
		
		parseFromString(strResponse);
	}
	
	@Override
	protected boolean parseFromString(String strValue) {

		JSONObject jsonObj = JSON.parseObject(strValue);
		
		if (!super.parseFromJsonObject(jsonObj)) {
			return false;
		}

		// 分页信息
		if (mDataObj != null) {
			mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));
			JSONArray jsonArray = mDataObj.getJSONArray("baseNewsInfo");
			if (jsonArray != null) {
				for(Object itemObj : jsonArray) {
					// Each array element must be a JSON object, since it is cast before being
					// wrapped.
					PushSystemMessageItem item = new PushSystemMessageItem((JSONObject) itemObj);
					mInfoList.add(item);
				}
			}
		}

		return true;
	}

}
