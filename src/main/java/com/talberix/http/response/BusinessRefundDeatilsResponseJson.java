/*
 * Maps the whole data object of the reply onto a single RefundOrderInfo, exposed through
 * getOrderInfo and setOrderInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.RefundOrderInfo;

/**
 * 功能：退款中订单查询
 */
public class BusinessRefundDeatilsResponseJson extends BaseJsonResult{

	private RefundOrderInfo orderInfo;
	
	public RefundOrderInfo getOrderInfo() {
		return orderInfo;
	}

	public BusinessRefundDeatilsResponseJson(String json) {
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
			// The data object is serialized back to JSON text and parsed again with the target
			// class, so its top-level keys bind to RefundOrderInfo properties directly rather than
			// through one nested key as in the sibling classes.
			orderInfo = 
					JSON.parseObject(mDataObj.toJSONString(), RefundOrderInfo.class);
		}

		//---------------------------------------------------
		return true;
	}


	public void setOrderInfo(RefundOrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
	
}
