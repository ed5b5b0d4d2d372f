/*
 * Collects an order's status history from the orderStatusDetail array into mStatusList. Each
 * element becomes one OrderStatusData, in array order, holding status text, reason and a
 * timestamp.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.OrderStatusData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取订单状态信息
 */
public class GetOrderStatusResponseJson extends BaseJsonResult {
	public List<OrderStatusData> mStatusList;

	public GetOrderStatusResponseJson(String jsonStr) {
		// Built before parsing because parseFromString appends to it; a failed parse leaves it
		// empty, not null.
		mStatusList = new ArrayList<OrderStatusData>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;
		if (null != mDataObj) {
			JSONArray jsonArray = mDataObj.getJSONArray("orderStatusDetail");
			JSONObject itemObj = null;
			OrderStatusData mStatus = null;
			final int infocount = jsonArray.size();
			for (int i = 0; i < infocount; i++) {
				mStatus = new OrderStatusData();
				itemObj = jsonArray.getJSONObject(i);
				mStatus.mStatus = itemObj.getString("status");
				mStatus.mReason = itemObj.getString("reason");
				// getLongValue gives 0 when timestamp is missing.
				mStatus.mTime = itemObj.getLongValue("timestamp");
				mStatusList.add(mStatus);
			}

		}
		return true;
	}
}
