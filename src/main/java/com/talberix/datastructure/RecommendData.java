/*
 * Holds one recommended product read from JSON: id, title, thumbnail, old and new prices as
 * strings, type and business name. The TYPE_ constants name three type values.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class RecommendData {
	public final static int TYPE_VOUCHER = 1;
	public final static int TYPE_GROUPBUY = 2;
	public final static int TYPE_COUPON = 3;

	public long mId;
	public String mTitle;
	public String mPicUrl;
	public String mOldPrice;
	public String mNowPrice;
	public int mType;
	public String mShopName;

	/**
	 * Leaves all fields at their defaults so callers can fill them directly.
	 */
	public RecommendData(){

	}

	public RecommendData(JSONObject jObj) {
		mId = jObj.getLongValue("productId");
		mTitle = jObj.getString("title");
		mPicUrl = jObj.getString("indexPicThumb");
		mOldPrice = jObj.getString("oldPrice");
		mNowPrice = jObj.getString("nowPrice");
		mType = jObj.getIntValue("type");
		mShopName = jObj.getString("businessName");
	}
}
