/*
 * Builds the paged search request that HaomaMoreFragment sends, with optional class and sort
 * filters.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 公众号码查询
 * 
 */
public class HaomaSearchRequestJson extends BaseRequestJson {
	private long userId;
	private int pageSize;
	private int pageNum;
	private String keyWords;
	private String cityName;
	private int classId;
	private int sortType;

	public HaomaSearchRequestJson(long userId, int pageSize, int pageNum,
			String keyWords, String cityName,int classId,int sortType) {
		super();
		this.userId = userId;
		this.pageSize = pageSize;
		this.pageNum = pageNum;
		this.keyWords = keyWords;
		this.cityName = cityName;
		this.classId = classId;
		this.sortType = sortType;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("pageSize", pageSize);
		mDataJsonObj.put("pageNum", pageNum);
		mDataJsonObj.put("keyWords", keyWords);
		mDataJsonObj.put("cityName", cityName);
		// A value of -1 leaves the key out entirely. For example, classId -1 sends no classId key,
		// while classId 3 sends "classId":3; sortType follows the same rule.
		if (classId != -1) {
			mDataJsonObj.put("classId", classId);
		}
		if (sortType != -1) {
			mDataJsonObj.put("sortType", sortType);
		}
	}

}
