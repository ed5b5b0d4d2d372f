/*
 * Builds the body for changing a password from the user id, the old password and the new password.
 */
package com.talberix.http.request.json;

public class EditPassRequestJson extends BaseRequestJson {
	private long mUserid;
	private String oldPassword;
	private String newPassword;

	public EditPassRequestJson(long userid, String old,String newps) {
		mUserid = userid;
		oldPassword = old;
		newPassword = newps;
	}

	/**
	 * Fills the param hook rather than buildChildJsonContent, which most of these requests
	 * override.
	 */
	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("userId", mUserid);
		mDataJsonObj.put("oldPassword", oldPassword);
		mDataJsonObj.put("newPassword", newPassword);
	}

}
