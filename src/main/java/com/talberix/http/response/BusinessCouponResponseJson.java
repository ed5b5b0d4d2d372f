/*
 * After the base step, binds the searchResult array in the reply's data object into the public
 * field searchResult as a list of BusinessCouponInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessCouponInfo;

import java.util.List;

/**
 * 功能：优惠券查询
 */
public class BusinessCouponResponseJson extends BaseJsonResult{



	public List<BusinessCouponInfo> searchResult;

	public BusinessCouponResponseJson(String json) {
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
			// The array is read back as JSON text and handed to parseArray, so each element
			// becomes one BusinessCouponInfo; without a data object the field stays null.
			searchResult = JSON.parseArray(mDataObj.getString("searchResult"),
					BusinessCouponInfo.class);
		}

		//---------------------------------------------------
		return false;
	}
	
	
	
	
}
