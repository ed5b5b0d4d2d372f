/*
 * Builds a ShopInfoData from a shop-detail response. Core fields and pictures come from the
 * businessInfo object, while the coupon, group-buy and comment lists and their totals come from
 * the top-level data object. All of this runs inside one try block with an empty catch, so an
 * exception part-way stops filling and the method still returns true.
 */
package com.talberix.http.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupBuyData;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;
import com.talberix.datastructure.ShopInfoData;

import java.util.ArrayList;

/**
 * 解析商家详情
 */
public class GetShopInfoResponseJson extends BaseJsonResult {
	/**
	 * Null until data is present; if parsing stops early, fields set before the exception keep
	 * their values and later ones keep their defaults.
	 */
	public ShopInfoData mShopInfoData;

	public GetShopInfoResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;
		try {
			if (null != mDataObj) {
				mShopInfoData = new ShopInfoData();
				JSONObject businessInfo = mDataObj.getJSONObject("businessInfo");
				mShopInfoData.businessId = businessInfo
						.getLongValue("businessId");
				mShopInfoData.businessName = businessInfo.getString("businessName");
				mShopInfoData.personConsume = businessInfo
						.getFloat("personConsume");
				mShopInfoData.contactNumber = businessInfo
						.getString("contactNumber");
				mShopInfoData.address = businessInfo.getString("address");
				mShopInfoData.mapX = businessInfo.getString("mapX");
				mShopInfoData.mapY = businessInfo.getString("mapY");
				mShopInfoData.description = businessInfo.getString("description");
				mShopInfoData.point = businessInfo.getFloat("point");
				mShopInfoData.mCollectFlg = businessInfo.getBoolean("collectFlg");

				int i = 0;
				String smallPic = businessInfo.getString("indexPicThumb");
				// The home picture is set only when indexPicThumb is non-empty; the full-size
				// indexPic is then read without its own check.
				if (!TextUtils.isEmpty(smallPic)) {
					mShopInfoData.mHomePic = new PicUrlInfo();
					mShopInfoData.mHomePic.mSmallPicUrl = smallPic;
					mShopInfoData.mHomePic.mPicUrl = businessInfo
							.getString("indexPic");
				}
				JSONArray photos = businessInfo.getJSONArray("photos");
				JSONArray photosThumb = businessInfo.getJSONArray("photosThumb");
				// Full-size and thumbnail URLs are paired by index, with the count taken from
				// photos alone. For example, two photos give two PicUrlInfo entries that use
				// photosThumb[0] and photosThumb[1].
				int count = photos.size();
				if (count > 0) {
					mShopInfoData.mPicList = new ArrayList<PicUrlInfo>();
					for (i = 0; i < count; i++) {
						PicUrlInfo picObj = new PicUrlInfo();
						picObj.mPicUrl = photos.getString(i);
						picObj.mSmallPicUrl = photosThumb.getString(i);
						mShopInfoData.mPicList.add(picObj);
					}
				}

				// 优惠券数据
				mShopInfoData.couponTotalCount = mDataObj
						.getInteger("couponTotalCount");

				JSONArray couponList = mDataObj.getJSONArray("couponList");
				count = couponList.size();
				// Like the picture list, each list is created only when its array is non-empty, so
				// an empty array leaves that field unassigned here.
				if (count > 0) {
					mShopInfoData.mCouponList = new ArrayList<GroupBuyData>();
					for (i = 0; i < count; i++) {
						JSONObject couponObj = couponList.getJSONObject(i);
						mShopInfoData.mCouponList.add(new GroupBuyData(
								couponObj));
					}
				}

				// 拼团数据
				mShopInfoData.groupbuyTotalCount = mDataObj
						.getInteger("groupbuyTotalCount");

				JSONArray groupbuyList = mDataObj.getJSONArray("groupbuyList");
				count = groupbuyList.size();
				if (count > 0) {
					mShopInfoData.mGroupBuyList = new ArrayList<GroupBuyData>();
					for (i = 0; i < count; i++) {
						JSONObject groupbuyObj = groupbuyList.getJSONObject(i);
						mShopInfoData.mGroupBuyList.add(new GroupBuyData(
								groupbuyObj));
					}
				}

				// 评论数据
				mShopInfoData.mCommentCount = mDataObj
						.getIntValue("commentTotalCount");

				// commentTotalCount is read with getIntValue, giving 0 when absent, while the
				// coupon and group-buy totals use getInteger.
				JSONArray commentList = mDataObj.getJSONArray("commentList");
				count = commentList.size();
				if (count > 0) {
					mShopInfoData.mCommentList = new ArrayList<GroupCommentInfo>();
					for (i = 0; i < count; i++) {
						JSONObject commentObj = commentList.getJSONObject(i);
						mShopInfoData.mCommentList
								.add(new GroupCommentInfo(commentObj));
					}
				}

			}
		} catch (Exception e) {
		}
		// Returns true once the base check passed, whether or not the body finished parsing.
		return true;
	}

}
