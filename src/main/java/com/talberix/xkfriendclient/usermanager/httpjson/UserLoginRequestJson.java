/*
 * Login request body that holds a user name and password and writes them to the data object as
 * loginName and passWord.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class UserLoginRequestJson extends BaseRequestJson {
	private String mUserName;
	private String mUserPassword;

	public UserLoginRequestJson(String userName, String userPassWord) {
		mUserName = userName;
		mUserPassword = userPassWord;
	}

	@Override
	protected void buildChildJsonContent() {
		// Unlike the other request bodies, this override does not call the base implementation
		// first. Argument or state errors raised by put are logged rather than thrown.
		try {
			mDataJsonObj.put("loginName", mUserName);
			mDataJsonObj.put("passWord", mUserPassword);
		} catch (IllegalArgumentException jsonExp) {
			MusicLog.printLog("talberix", jsonExp);
		} catch (IllegalStateException statExp) {
			MusicLog.printLog("talberix", statExp);
		}
	}

}
