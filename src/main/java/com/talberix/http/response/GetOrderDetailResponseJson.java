/*
 * Turns an order-detail JSON response into an OrderDetailData. The constructor parses at once, and
 * the base check runs before the inherited mDataObj is read. Contact, price and dispatch fields
 * come from its orderDetail object, and each productList entry becomes a DistributionProductInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.OrderDetailData;

import java.util.ArrayList;

/**
 * 商品订单信息
 */
public class GetOrderDetailResponseJson extends BaseJsonResult {

	/**
	 * Stays null when the base check fails or mDataObj is null.
	 */
	public OrderDetailData mOrderData;

	public GetOrderDetailResponseJson(String jsonStr) {
		// The boolean result is dropped, so a failed parse shows only as null or default fields.
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;
		if (null != mDataObj) {
			mOrderData = new OrderDetailData();
			JSONObject orderDetail = mDataObj.getJSONObject("orderDetail");
			mOrderData.mPhone = orderDetail.getString("contactNumber");
			mOrderData.mAddress = orderDetail.getString("address");

			// getFloatValue yields 0 for an absent key, so missing dispatch thresholds and prices
			// read as 0.0.
			mOrderData.mDispatchStageSince = orderDetail
					.getFloatValue("dispatchStageSince");
			mOrderData.mDispatchCost = orderDetail.getFloatValue("dispatchCost");
			mOrderData.mDispatchFreeSince = orderDetail
					.getFloatValue("dispatchFreeSince");
			mOrderData.mActualProductPrice = orderDetail
					.getFloatValue("actualProductPrice");
			mOrderData.mActualDispatchPrice = orderDetail
					.getFloatValue("actualDispatchPrice");
			mOrderData.mActualPrice = orderDetail.getFloatValue("actualPrice");

			mOrderData.mComment = orderDetail.getString("dispatchMessage");
			mOrderData.consumePoint = orderDetail.getInteger("consumePoint");

			JSONArray productList = orderDetail.getJSONArray("productList");
			final int productCount = productList.size();
			// With an empty array this method never assigns mProductList, so it keeps whatever
			// OrderDetailData starts with.
			if (productCount > 0) {
				mOrderData.mProductList = new ArrayList<DistributionProductInfo>();
				for (int i = 0; i < productCount; i++) {
					JSONObject productItemObj = productList.getJSONObject(i);
					DistributionProductInfo distributionProductInfo = new DistributionProductInfo();
					distributionProductInfo.placeNumber = productItemObj
							.getIntValue("placeNumber");
					distributionProductInfo.currentPrice = productItemObj
							.getFloat("placePrice");
					distributionProductInfo.productName = productItemObj
							.getString("title");
					distributionProductInfo.indexPicThumb = productItemObj
							.getString("indexPicThumb");
					mOrderData.mProductList.add(distributionProductInfo);
				}
			}

		}
		// Returns true whenever the base check passed, even if mDataObj was null and nothing was
		// filled.
		return true;
	}

}
