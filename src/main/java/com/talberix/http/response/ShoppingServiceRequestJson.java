package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the cmtId of each entry in the data object's cmtIdList into mCmtIdInfo, parsing in the
 * constructor.
 */
public class ShoppingServiceRequestJson extends BaseJsonResult {
	/**
	 * Starts empty and is only appended to, so a failed base check or a missing data object leaves
	 * it empty.
	 */
	public List<CmtIdInfo> mCmtIdInfo = new ArrayList<CmtIdInfo>();
	public ShoppingServiceRequestJson(String jsonString){
		super();
		parseFromString(jsonString);
	}
	@Override
	protected boolean parseFromString(String jsonstring) {
		JSONObject jsonObject = JSON.parseObject(jsonstring);
		if (!super.parseFromJsonObject(jsonObject)) {
			return false;
		}
		if (mDataObj != null) {
			JSONArray cmtIdInfoArray = mDataObj.getJSONArray("cmtIdList");
			// Once a data object exists, cmtIdList must be present, because size() is called on
			// the array directly.
			int nLength = cmtIdInfoArray.size() ;
			if (nLength > 0) {
				for (int i = 0; i < nLength; i++) {
					CmtIdInfo item = new CmtIdInfo(cmtIdInfoArray.getJSONObject(i));
					mCmtIdInfo.add(item);
					}
			 }
			}
		return true;
	}
	
	/**
	 * Non-static inner class, so code outside must create instances through an enclosing
	 * ShoppingServiceRequestJson.
	 */
	public class CmtIdInfo {
		public int cmtId;
		
		public CmtIdInfo() {
			
		}
		
		public CmtIdInfo(JSONObject dataObj) {
			// A missing cmtId reads as 0.
			cmtId = dataObj.getIntValue("cmtId");
		}
	}
}
