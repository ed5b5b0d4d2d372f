/*
 * Builds a list of BannerPicData from the bannerList array in the reply's data object, copying
 * value, type and discountBanner from each entry in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BannerPicData;

import java.util.ArrayList;
import java.util.List;

public class BannerPicResult extends BaseJsonResult {
	
	public List<BannerPicData> mBannerPicData;

	public BannerPicResult(String jsonStr) {
		mBannerPicData = new ArrayList<BannerPicData>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		// The whole parse sits inside one try. Malformed text, a missing bannerList or a
		// non-object entry prints the stack trace and returns false, and any banners already added
		// stay in the list.
		try{
			JSONObject obj = JSON.parseObject(jsonStr);
			if (!super.parseFromJsonObject(obj)) {
				return false;
			}

			// ---------------------------------------------------
			if (mDataObj != null) {
				
				JSONArray bannerList = mDataObj.getJSONArray("bannerList");
				int mSize = 0;
				mSize = bannerList.size();
				for (int i = 0; i < mSize; i++) {
					JSONObject detail = bannerList.getJSONObject(i);

					BannerPicData info = new BannerPicData();
					info.value = detail.getString("value");
					info.type = detail.getString("type");
					info.discountBanner = detail.getString("discountBanner");
					mBannerPicData.add(info);

				}

			}

		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
