/*
 * Parses a page of estates that received praise. An optional apageInfo becomes mPageInfo, and
 * praiseCount is taken from the nested basePraiseCount object. Each praisePropertyInfo element is
 * handed to the PraiseEstateInfo constructor in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.PraiseEstateInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取获赞小区列表
 */
public class GetPraiseEstateListResponseJson extends BaseJsonResult {
	public int praiseCount;
	public ResponsePageInfo mPageInfo;
	public List<PraiseEstateInfo> mList;

	public GetPraiseEstateListResponseJson(String jsonStr) {
		// Initialised first because parseFromString appends to it during construction.
		this.mList = new ArrayList<PraiseEstateInfo>();
		parseFromString(jsonStr);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		JSONObject jsonObject = JSON.parseObject(jsonStr);
		boolean result = super.parseFromJsonObject(jsonObject);
		if (!result)
			return false;

		if (mDataObj != null) {
			JSONObject pageinfo = mDataObj.getJSONObject("apageInfo");
			if (pageinfo != null) {
				mPageInfo = new ResponsePageInfo(
						mDataObj.getJSONObject("apageInfo"));
			}
			JSONObject basePraiseCount = mDataObj
					.getJSONObject("basePraiseCount");
			// getIntValue yields 0 when praiseCount is absent from basePraiseCount.
			praiseCount = basePraiseCount.getIntValue("praiseCount");
			JSONArray jsonArray = mDataObj.getJSONArray("praisePropertyInfo");
			final int count = jsonArray.size();
			JSONObject infoObj = null;
			for (int i = 0; i < count; i++) {
				infoObj = jsonArray.getJSONObject(i);
				// Field mapping is left to PraiseEstateInfo; this loop only keeps the array order.
				mList.add(new PraiseEstateInfo(infoObj));
			}
		}
		return true;
	}

}
