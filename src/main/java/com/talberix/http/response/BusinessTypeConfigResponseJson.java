/*
 * Reads the categoryList array from the reply's data object into mList as BusinessTypeConfigInfo
 * entries, using fastjson's parseArray on the array's text; getmList and setmList expose the list.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessTypeConfigInfo;

import java.util.List;

/**
 * 功能：商家类型查询
 */
public class BusinessTypeConfigResponseJson extends BaseJsonResult {
	private List<BusinessTypeConfigInfo> mList;

	public List<BusinessTypeConfigInfo> getmList() {
		return mList;
	}

	public void setmList(List<BusinessTypeConfigInfo> mList) {
		this.mList = mList;
	}
	
	public BusinessTypeConfigResponseJson(String json) {
		parseFromString(json);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if(mDataObj != null) {
			// Without a data object this step is skipped and mList stays null, yet parsing still
			// returns true because the base step succeeded.
			mList = JSON.parseArray(mDataObj.getString("categoryList"),
					BusinessTypeConfigInfo.class);
		}

		//---------------------------------------------------
		return true;
	}

}
