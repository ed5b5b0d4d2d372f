/*
 * Pulls the property's name, city name and vagName from the basePropertyInfo object of the
 * response data into three string fields.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 解析小区信息
 */
public class GetPropertyInfoResponseJson extends BaseJsonResult {

	public String mPropertyName;
	public String mCityName;
	public String mVagName;

	public GetPropertyInfoResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			JSONObject userinfoObj = mDataObj.getJSONObject("basePropertyInfo");
			// getString returns null for an absent key, so each of the three fields may be null on
			// its own.
			mPropertyName = userinfoObj.getString("propertyName");
			mCityName = userinfoObj.getString("cityName");
			mVagName = userinfoObj.getString("vagName");
		}
		return true;
	}

}
