/*
 * Request body for fetching service records. buildParamJsonContent writes the user id and the
 * serverProId string into the inherited data JSON under those same key names.
 */
package com.talberix.xkfriendclient.requestjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 获取服务记录JSON包
 */
public class ServiceRecordJson extends BaseRequestJson {
	private String serverProId;
	private long userId;

	public ServiceRecordJson(String serverProId, long userId) {
		this.serverProId = serverProId;
		this.userId = userId;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("serverProId", serverProId);
	}
}
