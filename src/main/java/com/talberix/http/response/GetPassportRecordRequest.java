/*
 * Parses a page of visitor records. An optional apageInfo object becomes mPageInfo, and each
 * visitorUser element becomes a PassportData with name, id, creation date, sex and picture URL.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PassportData;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取访客记录列表
 */
public class GetPassportRecordRequest extends BaseJsonResult {

	public ResponsePageInfo mPageInfo;
	public List<PassportData> mPassportList;

	public GetPassportRecordRequest(String jsonStr) {
		// Created before parsing so the loop can append; stays empty when visitorUser is absent.
		mPassportList = new ArrayList<PassportData>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (null != mDataObj) {
			// Page info and the visitor array are each null-checked, so a response missing either
			// still parses and returns true.
			if (mDataObj.getJSONObject("apageInfo") != null) {
				mPageInfo = new ResponsePageInfo(
						mDataObj.getJSONObject("apageInfo"));
			}
			JSONArray visitorUser = mDataObj.getJSONArray("visitorUser");
			if (visitorUser != null) {
				JSONObject visitorObject;
				for (int i = 0; i < visitorUser.size(); i++) {
					visitorObject = visitorUser.getJSONObject(i);
					PassportData data = new PassportData();
					data.mVisitorName = visitorObject.getString("surname");
					// getLongValue and getIntValue give 0 for a missing visitorId or sex.
					data.mVisitorId = visitorObject.getLongValue("visitorId");
					data.mVisitorDate = visitorObject
							.getString("createDate");
					data.mVisitorSex = visitorObject
							.getIntValue("sex");
					data.mPassportUrl = visitorObject
							.getString("qpicUrl");
					mPassportList.add(data);
				}
			
			}
		}
		return true;
	}
}
