/*
 * Sends a user id together with a list of phone numbers under loginNameList.
 */
package com.talberix.http.request.json;

import java.util.List;

public class AddPhoneContactRequestJson extends BaseRequestJson {
	private long mUserid;
	private List<String> mPhoneList;

	public AddPhoneContactRequestJson(long userid, List<String> phoneList) {
		this.mUserid = userid;
		this.mPhoneList = phoneList;
	}

	@Override
	protected void buildChildJsonContent() {
		// Calling super keeps the base buildParamJsonContent hook running.
		super.buildChildJsonContent();
		mDataJsonObj.put("userId", mUserid);
		mDataJsonObj.put("loginNameList", mPhoneList);
	}
}
