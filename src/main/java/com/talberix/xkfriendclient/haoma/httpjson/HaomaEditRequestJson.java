/*
 * Builds the request body for editing a saved entry: the six constructor values are copied into
 * fields and written under keys of the same names.
 */
package com.talberix.xkfriendclient.haoma.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 
 * 我的添加编辑json
 * 
 */
public class HaomaEditRequestJson extends BaseRequestJson {
	private long userId;
	private long numberSelfId;
	private int classId;
	private String contactName;
	private String telphone;
	private String content;

	public HaomaEditRequestJson(long userId, long numberSelfId, int classId,
			String contactName, String telphone, String content) {
		super();
		this.userId = userId;
		this.numberSelfId = numberSelfId;
		this.classId = classId;
		this.contactName = contactName;
		this.telphone = telphone;
		this.content = content;
	}

	@Override
	protected void buildChildJsonContent() {
		// These keys are added after the base content. The key names are literal strings, such as
		// telphone, so renaming a field does not change what is sent.
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("numberSelfId", numberSelfId);
		mDataJsonObj.put("classId", classId);
		mDataJsonObj.put("contactName", contactName);
		mDataJsonObj.put("telphone", telphone);
		mDataJsonObj.put("content", content);
	}

}
