/*
 * Turns each entry of either the baseAreaInfo or the baseVillageInfo array in the data object into
 * a CityInfo. The isCity flag chooses the array and is also passed to every CityInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.CityInfo;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 城市或者小区列表的返回数据
 * 
 */
public class CityListResponseJson extends BaseJsonResult {

	public List<CityInfo> mList;
	private boolean isCity;

	public CityListResponseJson(String jsonStr, boolean iscity) {
		// isCity must be set before parseFromString runs, because the parse reads it to pick the
		// array key.
		isCity = iscity;
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if ( mDataObj != null ) {
			// mList is created only here, so it stays null when the reply has no data object.
			mList = new ArrayList<CityInfo>();

			JSONArray array;
			if (isCity) {
				array = mDataObj.getJSONArray("baseAreaInfo");
			} else {
				array = mDataObj.getJSONArray("baseVillageInfo");
			}

			for (int i = 0; i < array.size(); i++) {
				JSONObject obj1 = array.getJSONObject(i);
				CityInfo info = new CityInfo(obj1, isCity);
				mList.add(info);
			}
		}

		//---------------------------------------------------
		return true;
	}

}
