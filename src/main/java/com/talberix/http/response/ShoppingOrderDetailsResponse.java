/*
 * Turns an order-detail JSON response into one ShoppingOrderDetailsInfo. The constructor hands the
 * raw string to parseFromString, which first lets the base class accept the parsed object. If the
 * base class then leaves a data object in mDataObj, the method copies the scalar order fields, the
 * nested businessInfo and expressInfo members, and each productList entry into the new info. The
 * constructor drops the boolean result, so when the base check fails or there is no data object,
 * callers see only mShoppingOrderDetailsInfo staying null.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ShoppingOrderDetailsInfo;
import com.talberix.datastructure.ShoppingOrderproductList;

import java.util.ArrayList;

public class ShoppingOrderDetailsResponse  extends BaseJsonResult{
	/**
	 * Null unless the base check passes and mDataObj is non-null; a new instance is created for
	 * each successful parse.
	 */
	public ShoppingOrderDetailsInfo mShoppingOrderDetailsInfo;
	
	public ShoppingOrderDetailsResponse(String jsonString){
		super();
		parseFromString(jsonString);
	}
	
	@Override
	protected boolean parseFromString(String jsonstring) {
		// JSON.parseObject throws on malformed text, and nothing here catches it, so the exception
		// leaves the constructor.
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			
			mShoppingOrderDetailsInfo = new ShoppingOrderDetailsInfo();
			
			// The *Value getters give 0 for a missing key, so absent prices and ids read as 0
			// rather than failing.
			mShoppingOrderDetailsInfo.bocPrice  = mDataObj.getFloatValue("bocPrice");
			mShoppingOrderDetailsInfo.bocReduceAmount  = mDataObj.getFloatValue("bocReduceAmount");
			mShoppingOrderDetailsInfo.bocDesc = mDataObj.getString("bocDesc");
			mShoppingOrderDetailsInfo.orderId = mDataObj.getIntValue("orderId");
			// The JSON key names differ from the field names here (orderNo into orderNumber) and
			// again for orderStatusExplain into StatusExplain.
			mShoppingOrderDetailsInfo.orderNumber = mDataObj.getString("orderNo");
			mShoppingOrderDetailsInfo.orderStatus = mDataObj.getString("orderStatus");
			mShoppingOrderDetailsInfo.productTotal = mDataObj.getIntValue("productTotal");
			// getFloat, unlike getFloatValue above, returns a nullable Float, null when the key is
			// missing.
			mShoppingOrderDetailsInfo.productPrice = mDataObj.getFloat("productPrice");
			mShoppingOrderDetailsInfo.orderPrice = mDataObj.getFloat("orderPrice");
			mShoppingOrderDetailsInfo.expressPrice = mDataObj.getFloat("expressPrice");
			// 存在返回null导致解析错误的情况
			if (mDataObj.containsKey("couponMoney")) {
				// A present key holding JSON null becomes 0, while an absent key leaves
				// couponMoney as ShoppingOrderDetailsInfo initialises it; for example
				// {"couponMoney":null} gives 0 and {"couponMoney":5.5} gives 5.5.
				if (mDataObj.getFloat("couponMoney") == null) {
					mShoppingOrderDetailsInfo.couponMoney = 0;
				}
				else {
					mShoppingOrderDetailsInfo.couponMoney = mDataObj.getFloat("couponMoney");
				}
			}
			
			mShoppingOrderDetailsInfo.fullCut = mDataObj.getFloat("fullCut");
			mShoppingOrderDetailsInfo.paymentPrice = mDataObj.getFloat("paymentPrice");
			mShoppingOrderDetailsInfo.consumePoint = mDataObj.getIntValue("consumePoint");
			// getBoolean returns null, not false, for a missing key.
			mShoppingOrderDetailsInfo.paymentFlg = mDataObj.getBoolean("paymentFlg");
			mShoppingOrderDetailsInfo.deleteFlg = mDataObj.getBoolean("deleteFlg");
			mShoppingOrderDetailsInfo.completeFlg = mDataObj.getBoolean("completeFlg");
			mShoppingOrderDetailsInfo.expressViewFlg = mDataObj.getBoolean("expressViewFlg");
			mShoppingOrderDetailsInfo.canCommentFlg = mDataObj.getBoolean("canCommentFlg");
			mShoppingOrderDetailsInfo.warningFlg = mDataObj.getBoolean("warningFlg");
			mShoppingOrderDetailsInfo.warningMessage = mDataObj.getString("warningMessage");
			mShoppingOrderDetailsInfo.message = mDataObj.getString("message");
			mShoppingOrderDetailsInfo.paymentTime = mDataObj.getLongValue("paymentTime");
			mShoppingOrderDetailsInfo.placeTime = mDataObj.getLongValue("placeTime");
			mShoppingOrderDetailsInfo.consignee = mDataObj.getString("consignee") ;
			mShoppingOrderDetailsInfo.consigneeContact = mDataObj.getString("consigneeContact");
			mShoppingOrderDetailsInfo.consigneeAddress = mDataObj.getString("consigneeAddress");
			mShoppingOrderDetailsInfo.StatusExplain  = mDataObj.getString("orderStatusExplain");

			// Without businessInfo, editInfoObj is null and the first getter throws; the empty
			// catch lets the parse continue, leaving both businessId and businessName unset.
			JSONObject editInfoObj = mDataObj.getJSONObject("businessInfo");
			try {
				mShoppingOrderDetailsInfo.businessId = editInfoObj.getIntValue("businessId");
				mShoppingOrderDetailsInfo.businessName = editInfoObj.getString("businessName");
			} catch (Exception e) {
			}
			
			// Same pattern: a missing expressInfo leaves expressName unset instead of aborting the
			// parse.
			JSONObject  expressInfo = mDataObj.getJSONObject("expressInfo");
			try {
				mShoppingOrderDetailsInfo.expressName = expressInfo.getString("expressName");

			} catch (Exception e) {
			}
			 
			
			JSONArray productArray = mDataObj.getJSONArray("productList");
			// A missing productList counts as length 0.
			int nLength = productArray == null ? 0 : productArray.size() ;
			// The list is created only when at least one product exists, so an empty or missing
			// array leaves productList as ShoppingOrderDetailsInfo initialises it.
			if (nLength > 0) {
				mShoppingOrderDetailsInfo.productList = new ArrayList<ShoppingOrderproductList>();
				for (int i = 0; i < nLength; i++) {
					JSONObject dataObj = productArray.getJSONObject(i);
					ShoppingOrderproductList item = new ShoppingOrderproductList(dataObj);
					mShoppingOrderDetailsInfo.productList.add(item);
				}
			}
		}
		// True whenever the base check passed, even if there was no data object.
		return true;
	}
}
