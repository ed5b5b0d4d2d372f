package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class DistributionProductInfo implements Serializable {

	public long productId;

	public String productName;

	public String indexPicThumb;

	public float originalPrice;

	public float currentPrice;

	public boolean consumePointFlg;
	public int pointLimit;
	public int buyedCount;
	public long viewCount;

	public int mCount;

	/** 数量 **/
	public int productCount;

	/**
	 * 配货点ID
	 */
	public int placeNumber;

	public DistributionProductInfo() {

	}

	/**
	 * getFloatValue, getBooleanValue and getIntValue return primitive values, so a missing or
	 * null key falls back to 0 or false, like productId, and the strings
	 * fall back to null.
	 */
	public DistributionProductInfo(JSONObject jsonObject) {
		productId = jsonObject.getLongValue("productId");
		productName = jsonObject.getString("productName");
		indexPicThumb = jsonObject.getString("indexPicThumb");
		originalPrice = jsonObject.getFloatValue("originalPrice");
		currentPrice = jsonObject.getFloatValue("currentPrice");
		consumePointFlg = jsonObject.getBooleanValue("consumePointFlg");
		pointLimit = jsonObject.getIntValue("pointLimit");
		buyedCount = jsonObject.getIntValue("buyedCount");
		viewCount = jsonObject.getIntValue("viewCount");
		productCount = jsonObject.getIntValue("productCount");
		// Only placeNumber is guarded: if it is absent, it stays 0 and the fields already read are
		// kept.
		try {// 配货点ID
			placeNumber = jsonObject.getInteger("placeNumber");
		} catch (Exception e) {
		}
	}
}
