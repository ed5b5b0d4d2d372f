/*
 * Builds the request asking for a residential community to be opened. It carries the community
 * name and, when given, the user's phone number.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 * 提交欲开通小区的请求json
 * 
 */
public class ReportOpenVillageRequestJson extends BaseRequestJson {

	/**
	 * 愿开通小区名称
	 */
	private String mVagName;
	/**
	 * 用户输入的手机号
	 */
	private String mPhoneNum;

	/**
	 * <br>
	 * 功能描述：构造函数
	 * 
	 * @param vagName 小区名称
	 * @param phoneNum 用户手机号
	 */
	public ReportOpenVillageRequestJson(String vagName, String phoneNum) {
		mVagName = vagName;
		mPhoneNum = phoneNum;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("vagName", mVagName);
			// The phone number is optional. When it is null, no loginName key is added and only
			// vagName is sent.
			if (mPhoneNum != null) {
				mDataJsonObj.put("loginName", mPhoneNum);
			}
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}

}
