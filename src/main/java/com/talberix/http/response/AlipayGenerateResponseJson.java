/*
 * Runs the base parse for the status fields, then copies the orderInfo string from the data object
 * into mOrderInfo; mOrderInfo stays null when the reply has no data object.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 支付宝订单签名生成的回应数据封装类
 * 
 */
public class AlipayGenerateResponseJson extends BaseJsonResult {

	public String mOrderInfo;

	public AlipayGenerateResponseJson(String jsonStr) {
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
		if(mDataObj != null) {
			mOrderInfo = mDataObj.getString("orderInfo");
		}

		//---------------------------------------------------
		return true;
	}

}
