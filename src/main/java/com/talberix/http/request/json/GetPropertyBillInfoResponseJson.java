/*
 * Parses a property bill response with fastjson into a list of billing periods and one summary
 * bill. The constructor parses at once. The base class's parseFromJsonObject runs first, and if it
 * returns false nothing else is filled; otherwise the period list and the summary are read from
 * mDataObj.
 */
package com.talberix.http.request.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PropertyBillData;
import com.talberix.http.response.BaseJsonResult;

import java.util.ArrayList;
import java.util.List;

public class GetPropertyBillInfoResponseJson extends BaseJsonResult {

	/**
	 * The list is created at declaration, so it exists before the constructor's parse adds rows to
	 * it.
	 */
	public List<PropertyBillData> mPropertyBillList = new ArrayList<PropertyBillData>();
	public PropertyBillData mPropertyBill;
	public int mPreAdvance;
	/**
	 * The boolean result is discarded. On failure the list stays empty, mPropertyBill stays null
	 * and mPreAdvance stays 0.
	 */
	public GetPropertyBillInfoResponseJson(String strResult) {
		parseFromString(strResult);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(jsonObj)) {
			return false;
		}
		if (mDataObj != null) {
			JSONArray array = mDataObj.getJSONArray("basePropertyBillInfo");
			// A missing "basePropertyBillInfo" array gives a count of 0, so no rows are added.
			int count = array == null ? 0 : array.size();
			for (int i = 0; i < count; i++) {
				PropertyBillData propertyBillData = new PropertyBillData();
				JSONObject itemObj = array.getJSONObject(i);
				// fastjson's get...Value methods return 0 for absent keys, so a missing field
				// reads as zero instead of failing.
				propertyBillData.mStartTime = itemObj.getLongValue("startTime");
				propertyBillData.mEndTime = itemObj.getLongValue("endTime");
				propertyBillData.mArrearageDays = itemObj.getIntValue("oweDays");
				propertyBillData.mLatefee = itemObj.getFloatValue("lateFee");
				propertyBillData.mChargeStandard = itemObj.getFloatValue("price");
				propertyBillData.mTotalFee = itemObj.getFloatValue("ownMoney");
				propertyBillData.mPayFee = itemObj.getFloatValue("allMoney");
				mPropertyBillList.add(propertyBillData);
			}
			
			// mPropertyBill and mPreAdvance are set only when "baseBillInfo" is present.
			JSONObject billObj = mDataObj.getJSONObject("baseBillInfo");
			if (billObj != null) {
				mPropertyBill = new PropertyBillData();
				mPropertyBill.mBillId = billObj.getLongValue("billId");
				mPropertyBill.mPayMonth =  billObj.getIntValue("defaultPayMonth");
				mPropertyBill.mLatefee = billObj.getFloatValue("lateMoney");
				mPropertyBill.mTotalFee = billObj.getFloatValue("defaultPayMoney");
				mPropertyBill.mDiscount = billObj.getFloatValue("discount");
				mPropertyBill.mPayFee = billObj.getFloatValue("truePay");
				mPreAdvance = billObj.getIntValue("preAdvance");
			}
			
		}
		// Returns true even when mDataObj is null and nothing was read.
		return true;
		
	}
}
