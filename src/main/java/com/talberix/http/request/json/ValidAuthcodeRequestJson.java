/*
 * Sends a phone number under loginName together with a code. An exception from either put is
 * logged through MusicLog, and if the first put fails, the code key is left out.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class ValidAuthcodeRequestJson extends BaseRequestJson {

	private String mPhoneNum;
	private String mCode;

	public ValidAuthcodeRequestJson(String phone_num, String code) {
		mPhoneNum = phone_num;
		mCode = code;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("loginName", mPhoneNum);
			mDataJsonObj.put("code", mCode);
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}

}
