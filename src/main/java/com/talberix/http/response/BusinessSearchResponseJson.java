/*
 * Parses a search reply: the productList array in the data object becomes groupPurchaseList, a
 * list of GroupPurchaseInfo reached through its getter and setter.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupPurchaseInfo;

import java.util.List;

/**
 * 功能：商家商品查询
 */
public class BusinessSearchResponseJson extends BaseJsonResult {
	
	/**
	 * 商品列表
	 */
	private List<GroupPurchaseInfo> groupPurchaseList;
	
	public List<GroupPurchaseInfo> getGroupPurchaseList() {
		return groupPurchaseList;
	}

	public void setGroupPurchaseList(List<GroupPurchaseInfo> groupPurchaseList) {
		this.groupPurchaseList = groupPurchaseList;
	}

	public BusinessSearchResponseJson(String json) {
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
			// The JSON key productList and the field groupPurchaseList have different names.
			// parseArray binds each array element to one GroupPurchaseInfo, and the list stays
			// null when the reply has no data object.
			groupPurchaseList = JSON.parseArray(mDataObj.getString("productList"),
					GroupPurchaseInfo.class);
		}

		//---------------------------------------------------
		return true;
	}

}
