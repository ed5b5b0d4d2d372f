/*
 * Builds the body for removing items from a shopping cart: the user id plus a productInfo array
 * with one object per order entry in the given list.
 */
package com.talberix.http.request.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GetShoppingOrderInfo;

import java.util.List;

/**
 * 删除购物车数据
 *
 */
public class DeleteShoppingCartRequestJson extends BaseRequestJson {
	private long mUserId;
	private JSONArray productInfo = new JSONArray();
	private List<GetShoppingOrderInfo> mProductList;

	public DeleteShoppingCartRequestJson( long userId,List<GetShoppingOrderInfo> productIdList) {
		mUserId = userId;
		mProductList = productIdList;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		// Each entry becomes an object with its productId and busProductCustomizationPropertyId,
		// so two entries give a two-element array; a null list fails here on size().
		for (int i = 0; i < mProductList.size(); i++) {
			JSONObject productInfoItem = new JSONObject();
			productInfoItem.put("productId", mProductList.get(i).getProductId());
			productInfoItem.put("busProductCustomizationPropertyId",mProductList.get(i).getBusProductCustomizationPropertyId());
			productInfo.add(productInfoItem);
		}
		mDataJsonObj.put("productInfo", productInfo);
		mDataJsonObj.toJSONString();
		mDataJsonObj.toJSONString();
	}

}
