/*
 * Collects BsznInfo entries from the baseList array in the data object into bsznInfoList. The
 * constructor creates that list before parsing, so it is not null once construction ends.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BsznInfo;

import java.util.ArrayList;
import java.util.List;

public class BsznListResponseJson extends BaseJsonResult {
	
	public List<BsznInfo> bsznInfoList;

	public BsznListResponseJson(String jsonStr) {
		bsznInfoList = new ArrayList<BsznInfo>();
		parseFromString(jsonStr);
	}
	
	@Override
	protected boolean parseFromString(String jsonStr) {

		// ---------------------------------------------------
		JSONObject obj = JSON.parseObject(jsonStr);
		if (!super.parseFromJsonObject(obj)) {
			return false;
		}

		// ---------------------------------------------------
		if (mDataObj != null) {

			// The list is filled only when the data object's number equals 1, and any other value
			// leaves it empty. For example, number 0 gives an empty list and a true result.
			if (mDataObj.getInteger("number") == 1 ) {

				JSONArray bsznArr = mDataObj.getJSONArray("baseList");
				for (int i = 0; i < bsznArr.size(); i++) {

					JSONObject commentObj = bsznArr.getJSONObject(i);
					BsznInfo bsznInfo = new BsznInfo(commentObj);
					
					bsznInfoList.add(bsznInfo);
				}
			}
		}

		// ---------------------------------------------------
		return true;
	}

}
