/*
 * Wraps the baseBussinessInfo object from the reply's data object in a single BsznInfo. When the
 * data object is missing, parsing returns false before bsznInfo is built, so it stays null.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BsznInfo;

public class BsznDetailsResponseJson extends BaseJsonResult {

	public BsznInfo bsznInfo;

	public BsznDetailsResponseJson(String jsonStr) {
		parseFromString(jsonStr);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {

		// ---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj) || mDataObj == null) {
			return false;
		}

		// ---------------------------------------------------
		bsznInfo = new BsznInfo(mDataObj.getJSONObject("baseBussinessInfo"));
		// ---------------------------------------------------
		return true;
	}

}
