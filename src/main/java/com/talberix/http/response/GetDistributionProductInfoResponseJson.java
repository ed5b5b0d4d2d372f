/*
 * Parses a JSON response string into a DispatchProductInfoData describing one delivery product,
 * with its pictures and comments. The constructor calls parseFromString, which defers to the base
 * class's parseFromJsonObject and returns false if that fails. When mDataObj is set, it then fills
 * the object from data.productInfo and the top-level comment fields. The scalar fields are read
 * outside any try block, so a missing productInfo throws out of the constructor. The picture
 * section and the comment section each have their own empty catch and fail independently.
 */
package com.talberix.http.response;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DispatchProductInfoData;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.PicUrlInfo;

import java.util.ArrayList;

/**
 * 
 * 获取配送商品详情返回
 */
public class GetDistributionProductInfoResponseJson extends BaseJsonResult {
	public DispatchProductInfoData mProductInfoData;

	public GetDistributionProductInfoResponseJson(String jsonContent) {
		parseFromString(jsonContent);
	}

	@Override
	protected boolean parseFromString(String JsonContent) {
		JSONObject rootObj = JSON.parseObject(JsonContent);
		if (!super.parseFromJsonObject(rootObj))
			return false;
		if (mDataObj != null) {
			mProductInfoData = new DispatchProductInfoData();
			// productInfo is dereferenced at once with no null check, so the response must contain
			// it for parsing to get past this point.
			JSONObject productInfoObj = mDataObj.getJSONObject("productInfo");
			// getLongValue, getIntValue, getFloatValue and getBooleanValue give 0 or false for absent
			// keys, while getFloat, getBoolean and getString give null.
			mProductInfoData.productId = productInfoObj
					.getLongValue("productId");
			mProductInfoData.productName = productInfoObj
					.getString("productName");
			mProductInfoData.originalPrice = productInfoObj
					.getFloatValue("originalPrice");
			mProductInfoData.currentPrice = productInfoObj
					.getFloatValue("currentPrice");
			mProductInfoData.productCount = productInfoObj
					.getIntValue("productCount");
			mProductInfoData.buyedCount = productInfoObj
					.getIntValue("buyedCount");
			mProductInfoData.businessName = productInfoObj
					.getString("businessName");
			mProductInfoData.address = productInfoObj
					.getString("address");
			mProductInfoData.contactNumber = productInfoObj
					.getString("contactNumber");
			mProductInfoData.cityId = productInfoObj.getIntValue("cityId");
			mProductInfoData.businessId = productInfoObj.getIntValue("businessId");
			mProductInfoData.purchaseNote = productInfoObj.getString("purchaseNote");
			mProductInfoData.distance = productInfoObj.getIntValue("distance");
			mProductInfoData.photosCount = productInfoObj.getIntValue("photosCount");
			mProductInfoData.dispatchStageSince = productInfoObj.getFloat("dispatchStageSince");
			mProductInfoData.dispatchCost = productInfoObj.getFloat("dispatchCost");
			mProductInfoData.dispatchFreeSince = productInfoObj.getFloat("dispatchFreeSince");
			mProductInfoData.anytimeRefundFlg = productInfoObj.getBoolean("anytimeRefundFlg");
			mProductInfoData.overdueRefundFlg = productInfoObj.getBoolean("overdueRefundFlg");
			mProductInfoData.pointLimit = productInfoObj.getIntValue("pointLimit");
			mProductInfoData.collectFlg = productInfoObj.getBoolean("collectFlg");
			mProductInfoData.consumePointFlg = productInfoObj.getBooleanValue("consumePointFlg");
			mProductInfoData.statusTip = productInfoObj.getString("statusTip");
			mProductInfoData.moveUrl = productInfoObj.getString("moveUrl");
			mProductInfoData.viewCount = productInfoObj
					.getString("viewCount");
			mProductInfoData.priceUnit = productInfoObj.getString("priceUnit");
			// inventory is written only when its key exists; otherwise the field keeps the value
			// it already had.
			if(productInfoObj.containsKey("inventory")){
				mProductInfoData.inventory = productInfoObj.getInteger("inventory");
				Log.d("TAG22333", "parseFromString: "+productInfoObj.getString("inventory")+"/:"+productInfoObj.getInteger("inventory"));
			}
			
			String tempContent = null;
			tempContent = productInfoObj.getString("indexPicThumb");
			// Here mHomePic is always created, so callers get a non-null object whose URLs are
			// null when indexPicThumb or indexPic is absent.
			mProductInfoData.mHomePic = new PicUrlInfo();
			try{
				mProductInfoData.mHomePic.mSmallPicUrl = productInfoObj.getString("indexPicThumb");
				mProductInfoData.mHomePic.mPicUrl = productInfoObj
						.getString("indexPic");
			}
			catch(Exception e)
			{
				
			}

			JSONArray picUrlArray = productInfoObj.getJSONArray("photos");
			JSONArray picUrlSmallArray = productInfoObj.getJSONArray("photoThumbs");
			// mPicList is allocated before the loop, so it is never left unset. If photos is
			// absent, size() throws into the empty catch and the list stays empty. Photos pair
			// with photoThumbs by index, and a shorter thumbnail array stops the loop part-way,
			// keeping the pairs already added.
			mProductInfoData.mPicList = new ArrayList<PicUrlInfo>();
			try {
				int picCount = picUrlArray.size();
				if (picCount > 0) {
					for (int i = 0; i < picCount; i++) {
						PicUrlInfo tempPicUrlInfo = new PicUrlInfo();
						tempPicUrlInfo.mPicUrl = picUrlArray.getString(i);
						tempPicUrlInfo.mSmallPicUrl = picUrlSmallArray
								.getString(i);
						mProductInfoData.mPicList.add(tempPicUrlInfo);
					}
				}
			} catch (Exception e) {
			}
			
			mProductInfoData.mCommentCount = mDataObj
					.getIntValue("commentTotalCount");
			// As with the pictures, the comment list is created up front and filled inside its own
			// try, so a missing commentList gives an empty list. mCommentCount, read with
			// getIntValue, is 0 when its key is absent.
			mProductInfoData.mCommentList = new ArrayList<GroupCommentInfo>();
			try {
				JSONArray commentList = mDataObj.getJSONArray("commentList");
				int commentsCount = commentList.size();
				if (commentsCount > 0) {
					for (int i = 0; i < commentsCount; i++) {
						GroupCommentInfo tempCommentInfo = new GroupCommentInfo(
								commentList.getJSONObject(i));
						mProductInfoData.mCommentList.add(tempCommentInfo);
					}
				}
			} catch (Exception e) {
			}
		}
		// Returns true once the base check passes, whether or not data was present or any section
		// failed.
		return true;
	}
}
