/*
 * Turns a JSON response string into a DistributionShopInfoData holding a shop's details, photos,
 * delivery products and comments. The constructor runs parseFromString, which passes the parsed
 * root to the base class's parseFromJsonObject and stops if that returns false. Otherwise, when
 * mDataObj is set, it reads data.businessInfo, then the top-level product and comment lists. All
 * of this reading sits in one try block with an empty catch, so the first exception ends parsing
 * and leaves every later field unset.
 */
package com.talberix.http.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DistributionProductInfo;
import com.talberix.datastructure.DistributionShopInfoData;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;

import java.util.ArrayList;

/**
 * 
* 
* 获取商家详情返回
 */
public class GetDistributionInfoResponseJson extends BaseJsonResult {
	public DistributionShopInfoData DistributionShopInfoData;

	public GetDistributionInfoResponseJson(String jsonContent) {
		parseFromString(jsonContent);
	}

	@Override
	protected boolean parseFromString(String jsonContent) {
		JSONObject rootObj = JSON.parseObject(jsonContent);
		if (!super.parseFromJsonObject(rootObj))
			return false;
		if (mDataObj != null) {
			try {
				// The DistributionShopInfoData is created before any key is read, so a parse that
				// fails part-way still leaves a non-null object holding only the fields read
				// before the failure.
				DistributionShopInfoData = new DistributionShopInfoData();
				JSONObject businessInfoObj = mDataObj
						.getJSONObject("businessInfo");

				DistributionShopInfoData.businessId = businessInfoObj
						.getInteger("businessId");
				DistributionShopInfoData.businessName = businessInfoObj
						.getString("businessName");
				DistributionShopInfoData.personConsume = businessInfoObj
						.getFloat("personConsume");
				DistributionShopInfoData.contactNumber = businessInfoObj
						.getString("contactNumber");
				DistributionShopInfoData.address = businessInfoObj
						.getString("address");
				DistributionShopInfoData.mapX = businessInfoObj
						.getString("mapX");
				DistributionShopInfoData.mapY = businessInfoObj
						.getString("mapY");
				DistributionShopInfoData.description = businessInfoObj
						.getString("description");
				DistributionShopInfoData.point = businessInfoObj
						.getFloat("point");
				DistributionShopInfoData.mCollectFlg = businessInfoObj
						.getBoolean("collectFlg");
				DistributionShopInfoData.dispatchStageSince = businessInfoObj
						.getFloat("dispatchStageSince");
				DistributionShopInfoData.dispatchCost = businessInfoObj.getFloat("dispatchCost");
				DistributionShopInfoData.dispatchFreeSince = businessInfoObj.getFloat("dispatchFreeSince");
				String tempContent = null;
				tempContent = businessInfoObj.getString("indexPicThumb");
				// The home picture is built only when indexPicThumb is a non-empty string, and the
				// full indexPic URL is stored beside it; otherwise mHomePic stays unset.
				if (!TextUtils.isEmpty(tempContent)) {
					DistributionShopInfoData.mHomePic = new PicUrlInfo();
					DistributionShopInfoData.mHomePic.mSmallPicUrl = tempContent;
					DistributionShopInfoData.mHomePic.mPicUrl = businessInfoObj
							.getString("indexPic");
				}

				JSONArray picUrlArray = businessInfoObj
						.getJSONArray("photos");
				JSONArray picUrlSmallArray = businessInfoObj
						.getJSONArray("photosThumb");
				// Photos and thumbnails are paired by index: with three photos, entries 0 to 2
				// each take photos[i] and photosThumb[i]. An absent photos key throws on size(),
				// and a thumbnail array shorter than photos throws part-way; both end the parse.
				// An empty array leaves mPicList unassigned.
				int picCount = picUrlArray.size();
				if (picCount > 0) {
					DistributionShopInfoData.mPicList = new ArrayList<PicUrlInfo>();
					for (int i = 0; i < picCount; i++) {
						PicUrlInfo tempPicUrlInfo = new PicUrlInfo();
						tempPicUrlInfo.mPicUrl = picUrlArray.getString(i);
						tempPicUrlInfo.mSmallPicUrl = picUrlSmallArray
								.getString(i);
						DistributionShopInfoData.mPicList
								.add(tempPicUrlInfo);
					}
				}

				DistributionShopInfoData.dispatchTotalCount = mDataObj.getInteger("dispatchTotalCount");
				// 产品
				JSONArray dispatchJsonarr = mDataObj.getJSONArray("dispatchList");
				// Each dispatchList element becomes a DistributionProductInfo built from its JSON
				// object, in array order; the list is allocated only when at least one product is
				// present.
				int dispatchCount = dispatchJsonarr.size();
				if (dispatchCount > 0) {
					DistributionShopInfoData.mProductList = new ArrayList<DistributionProductInfo>();
					for (int i = 0; i < dispatchCount; i++) {
						DistributionProductInfo dispatchInfo = new DistributionProductInfo(
								dispatchJsonarr.getJSONObject(i));
						DistributionShopInfoData.mProductList
								.add(dispatchInfo);
					}
				}
				
				// 评论
				DistributionShopInfoData.mCommentCount = mDataObj.getIntValue("commentTotalCount");
				// Comments are read last, so a failure anywhere above leaves both the count and
				// the list unfilled; commentTotalCount is read with getIntValue and so becomes 0
				// when absent.
				JSONArray commentJsonarr = mDataObj.getJSONArray("commentList");
				int commentCount = commentJsonarr.size();
				if (commentCount > 0) {
					DistributionShopInfoData.mCommentList = new ArrayList<GroupCommentInfo>();
					for (int i = 0; i < commentCount; i++) {
						GroupCommentInfo tempCommentInfo = new GroupCommentInfo(commentJsonarr.getJSONObject(i));
						DistributionShopInfoData.mCommentList.add(tempCommentInfo);
					}
				}
			} catch (Exception e) {
			}
		}
		// Returns true whenever the base check passed, even if mDataObj was null or the try block
		// stopped early, so this value does not separate a partial parse from a full one.
		return true;
	}
}
