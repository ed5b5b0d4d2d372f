/*
 * Parses one page of the user's coupon list. The optional apageInfo object becomes mPageInfo, and
 * each element of the dataInfo array becomes a MyCouponListInfo appended to couponList in array
 * order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.MyCouponListInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/** 我的优惠券列表查询  */
public class MyCouponListResponseJson extends BaseJsonResult {
	public ResponsePageInfo mPageInfo;
	/**
	 * Starts empty and is only appended to, so it stays empty when the data section is missing.
	 */
	public List<MyCouponListInfo> couponList = new ArrayList<MyCouponListInfo>();

	public MyCouponListResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			// Page info is built only when apageInfo exists, so mPageInfo stays null otherwise.
			if (mDataObj.getJSONObject("apageInfo")!=null)
				mPageInfo = new ResponsePageInfo(mDataObj.getJSONObject("apageInfo"));

			JSONObject couponObj;
			JSONArray dataInfo = mDataObj.getJSONArray("dataInfo");
			MyCouponListInfo couponInfo = null;
			for ( int i = 0 ; i < dataInfo.size() ; i++) {
				couponObj = dataInfo.getJSONObject(i);
				couponInfo = new MyCouponListInfo(couponObj);
				couponList.add(couponInfo);
			}
		}

		return true;
	}
}
