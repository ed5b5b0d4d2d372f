/*
 * Builds the payload for a delivery order. The constructor stores the buyer, business and dispatch
 * details plus a list of priced items. buildChildJsonContent writes the scalar fields into the
 * inherited mDataJsonObj, then turns the item list into a JSON array string under productData.
 */
package com.talberix.http.request.json;

import com.talberix.datastructure.CurrentPriceData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDistributionOrderRequestJson extends BaseRequestJson {
	private List<CurrentPriceData> mCurrentPriceDataList;
	private JSONArray productDataArray;
	private JSONObject productData;
	private long  mUserId;
	private String mUserName;
	private String mDispatchPhoneNumber;
	private String mPhoneNumber;
	private int mBusinessId;
	private String mAreaName;
	private String mDispatchAddress;
	private String mDispatchMessage;
	private String mConsumePointBtn;
	private String dispatchName;

	public SubmitDistributionOrderRequestJson(long userId, String userName,
			String phoneNumber, int businessId, String areaName,
			String dispatchAddress, String dispatchPhoneNumber,
			String dispatchMessage,String consumePointBtn,
			List<CurrentPriceData> currentPriceDataList,String dispatchName) {
		this.mUserId = userId;
		this.mUserName = userName;
		this.mDispatchPhoneNumber = dispatchPhoneNumber;
		this.mPhoneNumber = phoneNumber;
		this.mBusinessId = businessId;
		this.mAreaName = areaName;
		this.mDispatchAddress = dispatchAddress;
		this.mDispatchMessage = dispatchMessage;
		this.mConsumePointBtn = consumePointBtn;
		this.dispatchName=dispatchName;
		this.mCurrentPriceDataList = currentPriceDataList;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("userName", mUserName);
		mDataJsonObj.put("phoneNumber", mPhoneNumber);
		mDataJsonObj.put("businessId", mBusinessId);
		mDataJsonObj.put("areaName", mAreaName);
		mDataJsonObj.put("dispatchPhoneNumber", mDispatchPhoneNumber);
		mDataJsonObj.put("dispatchAddress", mDispatchAddress);
		mDataJsonObj.put("dispatchMessage", mDispatchMessage);
		mDataJsonObj.put("consumePointBtn", mConsumePointBtn);
		// A fresh array on each build means calling the build twice gives the same items, not
		// duplicates.
		productDataArray = new JSONArray();
		// The list must not be null; an empty list yields the string "[]".
		for (int i = 0; i < mCurrentPriceDataList.size(); i++) {
			productData = new JSONObject();
			try {
				productData.put("productId", mCurrentPriceDataList.get(i).productId);
				productData.put("number", mCurrentPriceDataList.get(i).number);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			productDataArray.put(productData);
		}
		// The array goes in as text rather than as a nested array: for two items with productId 5
		// and 7, the value is one string holding two objects, each with productId and number.
		mDataJsonObj.put("productData", productDataArray.toString());
	}
}
