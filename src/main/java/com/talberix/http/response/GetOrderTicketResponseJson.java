/*
 * Reads an order's product name and ticket numbers from the response data, appending the number
 * field of each tickets element to mTicketList in order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class GetOrderTicketResponseJson extends BaseJsonResult {
	public ArrayList<String> mTicketList;
	public String mProductName;

	public GetOrderTicketResponseJson(String jsonStr) {
		mTicketList = new ArrayList<String>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			// Both keys are optional and each is guarded by containsKey, so a missing productName
			// leaves mProductName null and missing tickets leaves the list empty.
			if (mDataObj.containsKey("productName")) {
				mProductName = mDataObj.getString("productName");
			}
			if (mDataObj.containsKey("tickets")) {
				JSONObject ticket = null;
				JSONArray jsonArray = mDataObj.getJSONArray("tickets");
				for (int i = 0; i < jsonArray.size(); i++) {
					ticket = jsonArray.getJSONObject(i);
					mTicketList.add(ticket.getString("number"));
				}
			}
		}
		return true;
	}
}
