/*
 * Builds the request body for the main search page from a user id, vagId and city name.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 
 * 查询首页搜索json
 * 
 */
public class HaomaMainRequestJson extends BaseRequestJson {
	private long vagId;
	private long userId;
	private String cityName;

	/**
	 * The arguments come in the order userId then vagId, which differs from the field order, so
	 * callers must follow the constructor.
	 */
	public HaomaMainRequestJson(long userId, long vagId, String cityName) {
		super();
		this.userId = userId;
		this.vagId = vagId;
		this.cityName = cityName;
	}


	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("vagId", vagId);
		mDataJsonObj.put("cityName", cityName);
	}

}
