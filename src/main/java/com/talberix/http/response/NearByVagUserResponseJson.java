/*
 * Parses a nearby-village reply: vagNum becomes mVagNum, and each element of the villageInfo array
 * contributes its nested baseVillageInfo object as a BaseVagInfo in mVagList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseVagInfo;

import java.util.ArrayList;

public class NearByVagUserResponseJson extends BaseJsonResult {
	public int mVagNum;
	public ArrayList<BaseVagInfo> mVagList = new ArrayList<BaseVagInfo>();

	public NearByVagUserResponseJson(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
			return false;
		if (mDataObj != null) {
			// getIntValue yields 0 when vagNum is absent, and nothing ties this count to the size
			// of mVagList.
			mVagNum = mDataObj.getIntValue("vagNum");
			JSONArray villageInfoObj = mDataObj
					.getJSONArray("villageInfo");
			BaseVagInfo vagUserInfo = null;
			// The raw double cast lets elements of the Object-typed array be iterated directly as
			// JSONObjects; an element of any other type throws ClassCastException.
			for (JSONObject jsonObj : (Iterable<JSONObject>) (Iterable) villageInfoObj) {
				vagUserInfo = new BaseVagInfo(
						jsonObj.getJSONObject("baseVillageInfo"));
				mVagList.add(vagUserInfo);
			}
		}
		return true;
	}

}
