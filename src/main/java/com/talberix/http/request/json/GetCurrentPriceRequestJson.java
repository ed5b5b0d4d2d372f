/*
 * Builds a price-query request from a user id, a type, a consume-point value and a list of product
 * entries. The entries become an org.json array of objects holding productId and number, and the
 * array is put into the data as its JSON text string rather than as a nested array.
 */
package com.talberix.http.request.json;

import com.talberix.datastructure.CurrentPriceData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCurrentPriceRequestJson extends BaseRequestJson {

	private long mUserId;
	private String mType;
	private String mConsumePointBtn;
	private List<CurrentPriceData> mCurrentPriceDataList;
	private JSONArray productDataArray;
	private JSONObject productData;

	public GetCurrentPriceRequestJson(long userId, String type,
			String consumePoint, List<CurrentPriceData> currentPriceDataList) {
		this.mUserId = userId;
		this.mType = type;
		this.mConsumePointBtn = consumePoint;
		this.mCurrentPriceDataList = currentPriceDataList;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("type", mType);
		mDataJsonObj.put("consumePointBtn", mConsumePointBtn);
		productDataArray = new JSONArray();
		// mCurrentPriceDataList must not be null, or size() throws NullPointerException; an empty
		// list sends "[]".
		for(int i=0 ; i<mCurrentPriceDataList.size() ;i++){
			productData = new JSONObject();
			// A JSONException is only printed, and the possibly partial object is still appended
			// to the array.
			try {
				productData.put("productId", mCurrentPriceDataList.get(i).productId);
				productData.put("number", mCurrentPriceDataList.get(i).number);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			productDataArray.put(productData);
		}
		mDataJsonObj.put("productData",productDataArray.toString());
	}
}
