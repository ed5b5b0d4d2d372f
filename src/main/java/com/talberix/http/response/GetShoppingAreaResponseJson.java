/*
 * Flattens a three-level region tree into DistributionAreaData. Each areaInfo entry's areaName is
 * added to mProvince, mCity maps that name to its province names, and mArea maps each provinceName
 * to its city names.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DistributionAreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择列表
 */
public class GetShoppingAreaResponseJson extends BaseJsonResult {

	public DistributionAreaData mAreaData;

	public GetShoppingAreaResponseJson(String jsonStr) {
		// Parsing adds into its mProvince list and its mCity and mArea maps, so these must exist
		// as soon as it is constructed.
		mAreaData = new DistributionAreaData();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			JSONObject areaObj = null;
			JSONObject provinceObj = null;
			JSONObject cityObj = null;

			JSONArray jsonArray = mDataObj.getJSONArray("areaInfo");
			JSONArray provinceInfo = null;
			JSONArray cityInfo = null;
			int areaCount = jsonArray.size();
			int provinceCount = 0;
			int cityCount = 0;
			String province = null;
			String area = null;
			for (int i = 0; i < areaCount; i++) {
				areaObj = jsonArray.getJSONObject(i);
				area = areaObj.getString("areaName");
				mAreaData.mProvince.add(area);
				provinceInfo = areaObj.getJSONArray("provinceInfo");
				provinceCount = provinceInfo.size();
				List<String> arrArea = new ArrayList<String>();
				for(int j=0;j<provinceCount;j++){
					provinceObj = provinceInfo.getJSONObject(j);
					province = provinceObj.getString("provinceName");
					arrArea.add(province);
					cityInfo = provinceObj.getJSONArray("cityInfo");
					cityCount = cityInfo.size();
					List<String> arrCity = new ArrayList<String>();
					for(int k=0;k<cityCount;k++){
						cityObj = cityInfo.getJSONObject(k);
						
						arrCity.add(cityObj.getString("cityName"));
					}
					// Keyed by province name alone, so two provinces with the same name under
					// different areas share one entry, and the later city list replaces the
					// earlier one.
					mAreaData.mArea.put(province, arrCity);
					
				}
				// Example: an area with provinces P1 and P2 gives mCity[area] = [P1, P2], while
				// mArea holds P1 and P2, each mapped to its own city list.
				mAreaData.mCity.put(area, arrArea);
			}
		}

		return true;
	}

}
