/*
 * Reads the businessList array from the data object into mList as BusinessGroupPurchaseInfo
 * entries, reached through getmList, while setmList lets code replace the parsed list.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessGroupPurchaseInfo;

import java.util.List;

/**
 * 功能：团购查询
 */
public class BusinessGroupPurchaseResponseJson extends BaseJsonResult {
	
	private List<BusinessGroupPurchaseInfo> mList;
	

	
	public List<BusinessGroupPurchaseInfo> getmList() {
		return mList;
	}

	public void setmList(List<BusinessGroupPurchaseInfo> mList) {
		this.mList = mList;
	}

	public BusinessGroupPurchaseResponseJson(String json) {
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
			// The JSON key is businessList, not mList. parseArray maps each array element onto one
			// BusinessGroupPurchaseInfo, and mList stays null when the reply has no data object.
			mList = JSON.parseArray(mDataObj.getString("businessList"), BusinessGroupPurchaseInfo.class);
		}

		//---------------------------------------------------
		return true;
	}

}
