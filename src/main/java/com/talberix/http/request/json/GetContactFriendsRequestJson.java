/*
 * Sends the user id and the given list of login names under "userId" and "loginNameList"; the list
 * is put in as a List object, not as a string.
 */
package com.talberix.http.request.json;

import java.util.List;

public class GetContactFriendsRequestJson extends BaseRequestJson {
	private long mUserId;
	private List<String> mNumberList;

	public GetContactFriendsRequestJson(long UserId, List<String> contactList) {
		this.mUserId = UserId;
		this.mNumberList = contactList;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("loginNameList", mNumberList);
	}
	
}
