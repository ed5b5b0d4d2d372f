/*
 * Reads the cateList array from the data object into list as BusinessTypeSubClass entries, exposed
 * through getList and setList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BusinessTypeSubClass;

import java.util.List;

/**
 * 功能：商家类型子分类查询
 */
public class BusinessTypeSubClassResponseJson extends BaseJsonResult{

	private List<BusinessTypeSubClass> list;

	public List<BusinessTypeSubClass> getList() {
		return list;
	}
	
	public BusinessTypeSubClassResponseJson(String json) {
		parseFromString(json);
	}
	
	public void setList(List<BusinessTypeSubClass> list) {
		this.list = list;
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		
		//---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}
		
		//---------------------------------------------------
		if (mDataObj != null) {
			// cateList is fetched as JSON text and bound element by element. With no data object,
			// list stays null while the method still returns true, so a true result alone does not
			// mean list is set.
			list = JSON.parseArray(mDataObj.getString("cateList"),
					BusinessTypeSubClass.class);
		}
		
		return true;
	}
	
}
