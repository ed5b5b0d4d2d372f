/*
 * Verification-code body: sends the user name as loginName.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * 获取验证码接口实体类
 */
public class AuthCodeRequestJson extends BaseRequestJson {
	
	private String mUserName;

	public AuthCodeRequestJson( String userName ) {
		this.mUserName = userName;
	}

	@Override
	protected void buildChildJsonContent() {
		// A failed put is logged rather than thrown, so the body then goes out without loginName.
		try {
			mDataJsonObj.put("loginName", this.mUserName);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}	

}
