/*
 * Reads baseVillageInfo from the data object and stores its vagId plus the string form of each
 * qpicUrlList entry. Unlike most of its siblings, it returns false when the data object or
 * baseVillageInfo is missing.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VagImageListResponseJson extends BaseJsonResult {
	
	public String mVagId;
	
	/**
	 * Empty whenever any check fails, because entries are added only after all checks pass.
	 */
	public List<String> mVagImageList = new ArrayList<String>();
	
	public VagImageListResponseJson(String jsonString) {
		parseFromString(jsonString);
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		
		if (mDataObj == null) {
			return false;
		}
		JSONObject vagInfoObj = mDataObj.getJSONObject("baseVillageInfo");
		if (vagInfoObj == null) {
			return false;
		}
		mVagId = vagInfoObj.getString("vagId");
		// Once baseVillageInfo exists, qpicUrlList must be present, because toArray is called
		// without a null check.
		JSONArray imageArray = vagInfoObj.getJSONArray("qpicUrlList");
		Object[] list = imageArray.toArray();
		for (Object obj : list) {
			// Each entry is stored through toString, so a numeric entry such as 5 becomes "5".
			mVagImageList.add(obj.toString());
		}
		
		return true;
	}
}
