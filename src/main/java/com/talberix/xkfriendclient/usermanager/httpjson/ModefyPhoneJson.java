/*
 * Request body for changing a phone number. The constructor stores the user id, the code key and
 * the old and new numbers. buildChildJsonContent adds them to the data object under those same
 * names after the base class content; userId goes in as a number, not a string.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * @description 修改手机json
 */
public class ModefyPhoneJson extends BaseRequestJson {
	private long userId;
	private String codeKey;
	private String oldPhone;
	private String newPhone;

	public ModefyPhoneJson(long userId, String codeKey, String oldPhone, String newPhone) {
		super();
		this.userId = userId;
		this.codeKey = codeKey;
		this.oldPhone = oldPhone;
		this.newPhone = newPhone;
	}

	@Override
	protected void buildChildJsonContent() {
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("codeKey", codeKey);
		mDataJsonObj.put("oldPhone", oldPhone);
		mDataJsonObj.put("newPhone", newPhone);
	}
}
