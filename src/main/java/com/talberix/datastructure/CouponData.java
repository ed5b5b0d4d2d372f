/*
 * Coupon summary read from a fastjson object, in which mId comes from the productId key.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**
 * 优惠券信息
 *
 */
public class CouponData {
	public String	mPicUrl;
	public String	mTitle;
	public long		mId;

	public CouponData() {
	}

	public CouponData(JSONObject jobj) {
		// getLongValue yields 0 when productId is absent.
		mId = jobj.getLongValue("productId");
		mTitle = jobj.getString("title");
		mPicUrl = jobj.getString("indexPicThumb");
	}
}
