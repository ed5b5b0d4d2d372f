/*
 * Parses a reply listing areas. After the base step, fastjson binds the areaList value in the data
 * object into a list of BusinessAreaInfo, which getAreaList returns and setAreaList can replace.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessAreaInfo;

import java.util.List;

/**
 * 功能：商圈查询
 */
public class BusinessArealistResponse extends BaseJsonResult{

	
	/**
	 * 区域列表
	 */
	private List<BusinessAreaInfo> areaList;
	
	public List<BusinessAreaInfo> getAreaList() {
		return areaList;
	}
	
	public void setAreaList(List<BusinessAreaInfo> areaList) {
		this.areaList = areaList;
	}
	
	public BusinessArealistResponse(String json) {
		parseFromString(json);
	}

	
	@Override
	protected boolean parseFromString(String jsonStr) {

		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		//---------------------------------------------------
		if(mDataObj != null) {
			// getString returns the array's JSON text, and parseArray then maps each element of it
			// onto one BusinessAreaInfo.
			areaList = JSON.parseArray(mDataObj.getString("areaList"),
					BusinessAreaInfo.class);
		}

		//---------------------------------------------------
		return true;
	}



}
