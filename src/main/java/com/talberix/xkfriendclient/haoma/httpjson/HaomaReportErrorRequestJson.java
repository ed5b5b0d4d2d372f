/*
 * Builds the request body for reporting a wrong number: the user, the number, a reason id and free
 * text.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 举报错误号码json
 * 
 */
public class HaomaReportErrorRequestJson extends BaseRequestJson {
	private long userId;
	private long numberId;
	private int reasonId;
	private String content;

	/**
	 * reasonId is an int and content a String; both are sent exactly as passed.
	 */
	public HaomaReportErrorRequestJson(long userId, long numberId,
			int reasonId, String content) {
		super();
		this.userId = userId;
		this.numberId = numberId;
		this.reasonId = reasonId;
		this.content = content;
	}

	/**
	 * The four keys are added after the base content has been built.
	 */
	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("numberId", numberId);
		mDataJsonObj.put("reasonId", reasonId);
		mDataJsonObj.put("content", content);
	}

}
