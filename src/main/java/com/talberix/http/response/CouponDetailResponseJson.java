/*
 * Uses fastjson to bind the info value of the reply's data object to one CouponDetailInfo, and
 * declares Serializable with a fixed serialVersionUID.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.CouponDetailInfo;

import java.io.Serializable;

/**
 * 功能：优惠券详情
 */
public class CouponDetailResponseJson extends BaseJsonResult implements
		Serializable {

	/**
	 * BaseJsonResult does not implement Serializable, so its status, message and data fields are
	 * not written and come back with defaults after deserialization; only this class's own fields
	 * travel.
	 */
	private static final long serialVersionUID = -8775724682138858769L;

	public CouponDetailInfo info;

	public CouponDetailResponseJson(String json) {
		parseFromString(json);
	}



	@Override
	protected boolean parseFromString(String jsonStr) {
		// ---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		if (mDataObj != null) {
			info = JSON.parseObject(mDataObj.getString("info"),
					CouponDetailInfo.class);
		}
		// ---------------------------------------------------
		return false;
	}


}
