/*
 * Parses the data object's areaList array into SurroundAreaInfo beans through fastjson bean
 * mapping; the constructor runs the parse and getAreaList returns the list.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.SurroundAreaInfo;

import java.util.List;

public class SurroundArealistResponse extends BaseJsonResult {
	
	/**
	 * Null when the base check fails, when there is no data object, or when areaList is missing.
	 */
	private List<SurroundAreaInfo>areaList;

	public SurroundArealistResponse(String jsonstring) {
		super();
		this.parseFromString(jsonstring);
	}

	public List<SurroundAreaInfo> getAreaList() {
		return areaList;
	}

	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			// The array is turned back into JSON text and parsed as a typed list; null text gives
			// a null list.
			areaList = JSON.parseArray(mDataObj.getString("areaList"), SurroundAreaInfo.class);
		}
		return true;
	}

	public void setAreaList(List<SurroundAreaInfo> areaList) {
		this.areaList = areaList;
	}
}
