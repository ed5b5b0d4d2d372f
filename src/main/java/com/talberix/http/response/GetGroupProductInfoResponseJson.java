/*
 * Parses a group-buy product response string into a GroupProductInfoData with scalar details,
 * photos, a home picture and comments. After the base class's parseFromJsonObject accepts the
 * root, and if mDataObj is set, fields come from data.productInfo and the comment data comes from
 * data itself. Only the comment section is wrapped in a try, so a missing productInfo or photos
 * array throws out of the constructor, while comment failures are swallowed.
 */
package com.talberix.http.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupCommentInfo;
import com.talberix.datastructure.GroupProductInfoData;
import com.talberix.datastructure.PicUrlInfo;

import java.util.ArrayList;

public class GetGroupProductInfoResponseJson extends BaseJsonResult{

	public GroupProductInfoData mProductInfoData;
	
	public GetGroupProductInfoResponseJson(String jsonContent){
		parseFromString(jsonContent);
	}
	
	@Override
	protected boolean parseFromString(String JsonContent) {
		JSONObject rootObj = JSON.parseObject(JsonContent);
		if(!super.parseFromJsonObject(rootObj))
			return false;
		if(mDataObj != null)
		{
			mProductInfoData = new GroupProductInfoData();
			JSONObject productInfoObj = mDataObj.getJSONObject("productInfo");
			mProductInfoData.productId = productInfoObj.getLongValue("productId");
			mProductInfoData.productName = productInfoObj.getString("productName");
			mProductInfoData.type = productInfoObj.getIntValue("type");
			// originalPrice and currentPrice use getFloat, which yields null for an absent key,
			// whereas the count fields use getIntValue and become 0.
			mProductInfoData.originalPrice = productInfoObj.getFloat("originalPrice");
			mProductInfoData.currentPrice = productInfoObj.getFloat("currentPrice");
			mProductInfoData.productCount = productInfoObj.getIntValue("productCount");
			mProductInfoData.buyedCount = productInfoObj.getIntValue("buyedCount");
			mProductInfoData.businessName = productInfoObj.getString("businessName");
			mProductInfoData.address = productInfoObj.getString("address");
			mProductInfoData.contactNumber = productInfoObj.getString("contactNumber");
			mProductInfoData.mBusinessId = productInfoObj.getIntValue("businessId");
			mProductInfoData.cityId = productInfoObj.getIntValue("cityId");
			mProductInfoData.mPurchaseNote = productInfoObj.getString("purchaseNote");
			mProductInfoData.pointLimit = productInfoObj.getIntValue("pointLimit");
			mProductInfoData.photosCount = productInfoObj.getIntValue("photosCount");
			mProductInfoData.distance = productInfoObj.getIntValue("distance");
			mProductInfoData.anytimeRefundFlg = productInfoObj.getBoolean("anytimeRefundFlg");
			mProductInfoData.overdueRefundFlg = productInfoObj.getBoolean("overdueRefundFlg");
			mProductInfoData.collectFlg = productInfoObj.getBoolean("collectFlg");
			mProductInfoData.consumePointFlg = productInfoObj.getBoolean("consumePointFlg");
			mProductInfoData.mMoveUrl = productInfoObj.getString("moveUrl");
			mProductInfoData.statusTip = productInfoObj.getString("statusTip");
			// This count from productInfo is overwritten further down by the top-level
			// commentTotalCount, so the data-level value is the one callers see.
			mProductInfoData.commentTotalCount = productInfoObj.getIntValue("commentTotalCount");
			
			JSONArray picUrlArray = productInfoObj.getJSONArray("photos");
			JSONArray picUrlSmallArray = productInfoObj.getJSONArray("photoThumbs");
			// Photos pair with photoThumbs by index; for example, two photos give two PicUrlInfo
			// entries for indexes 0 and 1. An empty array leaves mPicList unassigned, and a
			// shorter thumbnail array throws.
			int picCount = picUrlArray.size();
			if(picCount > 0)
			{
				mProductInfoData.mPicList = new ArrayList<PicUrlInfo>();
				for(int i = 0; i < picCount; i++)
				{
					PicUrlInfo tempPicUrlInfo = new PicUrlInfo();
					tempPicUrlInfo.mPicUrl = picUrlArray.getString(i);
					tempPicUrlInfo.mSmallPicUrl = picUrlSmallArray.getString(i);
					mProductInfoData.mPicList.add(tempPicUrlInfo);
				}
			}
			
			String tempContent = null;
			tempContent = productInfoObj.getString("indexPicThumb");
			// The home picture is set only when a non-empty thumbnail URL exists, so mHomePic can
			// stay unset even when indexPic alone is present.
			if(!TextUtils.isEmpty(tempContent))
			{
				mProductInfoData.mHomePic = new PicUrlInfo();
				mProductInfoData.mHomePic.mSmallPicUrl = tempContent;
				mProductInfoData.mHomePic.mPicUrl = productInfoObj.getString("indexPic");
			}
			
			// Read with getIntValue, so a missing top-level count sets 0 even when productInfo
			// carried a non-zero one.
			mProductInfoData.commentTotalCount = mDataObj.getIntValue("commentTotalCount");
			try{
				// A missing commentList throws on size() and is silently caught, leaving
				// mCommentList unset; the list is allocated only when at least one comment exists.
				JSONArray commentJsonarr = mDataObj.getJSONArray("commentList");
				int commentCount = commentJsonarr.size();
				if(commentCount>0){
					mProductInfoData.mCommentList = new ArrayList<GroupCommentInfo>();
					for(int i= 0;i<commentCount;i++){
						GroupCommentInfo tempCommentInfo = new GroupCommentInfo(commentJsonarr.getJSONObject(i));
						mProductInfoData.mCommentList.add(tempCommentInfo);
					}
				}
			}catch (Exception e) {
			}
		}
		return true;
	}

}
