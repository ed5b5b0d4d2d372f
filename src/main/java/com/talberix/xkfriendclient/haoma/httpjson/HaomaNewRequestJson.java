/*
 * Builds the request body for adding a new entry: nine values, from user and location to contact
 * details and a share flag, each written under a key of the same name.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 
 * 我的添加新增 json
 * 
 */
public class HaomaNewRequestJson extends BaseRequestJson {
	private long userId;
	private long vagId;
	private String cityName;
	private int classId;
	private String contactName;
	private String createrName;
	private String telphone;
	private String content;
	private boolean isShare;

	/**
	 * There are nine positional arguments, several of them String, so swapping two of the same
	 * type still compiles; callers must follow this order exactly.
	 */
	public HaomaNewRequestJson(long userId, long vagId, String cityName,
			int classId, String contactName, String createrName,
			String telphone, String content, boolean isShare) {
		super();
		this.userId = userId;
		this.vagId = vagId;
		this.cityName = cityName;
		this.classId = classId;
		this.contactName = contactName;
		this.createrName = createrName;
		this.telphone = telphone;
		this.content = content;
		this.isShare = isShare;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("vagId", vagId);
		mDataJsonObj.put("cityName", cityName);
		mDataJsonObj.put("classId", classId);
		mDataJsonObj.put("contactName", contactName);
		mDataJsonObj.put("createrName", createrName);
		mDataJsonObj.put("telphone", telphone);
		mDataJsonObj.put("content", content);
		// isShare is written as a JSON boolean, not as a number or a string.
		mDataJsonObj.put("isShare", isShare);

	}

}
