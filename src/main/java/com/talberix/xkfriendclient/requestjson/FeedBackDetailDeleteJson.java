/*
 * Request body for deleting a feedback reply. buildParamJsonContent puts the user id and the
 * feedback id into the inherited data JSON, the latter under the key fed_id.
 */
package com.talberix.xkfriendclient.requestjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 回复反馈信息删除JSON包
 */
public class FeedBackDetailDeleteJson extends BaseRequestJson {
	private long userId;
	/**
	 * 反馈ID
	 */
	private int fedId;

	public FeedBackDetailDeleteJson( long userId,int fedId) {
		this.userId = userId;
		this.fedId = fedId;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("fed_id", fedId);
	}
}
