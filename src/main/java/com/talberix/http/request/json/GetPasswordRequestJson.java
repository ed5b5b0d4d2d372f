/*
 * Builds a password request: the keyword goes out as "codeKey", the password as "newPassword" and
 * the identifying code as "identifyingCode", all as strings.
 */
package com.talberix.http.request.json;

public class GetPasswordRequestJson extends BaseRequestJson {

	private String mKeyword;
	private String mPassword;
	private String mIdentifyingCode;
	public GetPasswordRequestJson(String keyword, String password,String identifying) {
		this.mKeyword = keyword;
		this.mPassword = password;
		this.mIdentifyingCode = identifying;
	}
	@Override
	protected void buildChildJsonContent() {
		 mDataJsonObj.put("codeKey", mKeyword);
	     mDataJsonObj.put("newPassword", mPassword);
	     mDataJsonObj.put("identifyingCode", mIdentifyingCode);
	}
}
