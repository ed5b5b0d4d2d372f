/*
 * Builds a partial profile update: userId is always sent, while userName, remark and sex are sent
 * only when given.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class UpdateUserInfoRequestJson extends BaseRequestJson {
	private long mUserId;
	private String mUserName;
	private String mRemark;
	/**
	 * The -1 initializer never survives, because the constructor always assigns sex.
	 */
	private int mSex=-1;

	public UpdateUserInfoRequestJson(long userId, String userName,
			String remark, int sex) {
		mUserId = userId;
		mUserName = userName;
		mRemark = remark;
		mSex = sex;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
			if (mUserName!=null) {
				mDataJsonObj.put("userName", mUserName);
			}
			if (mRemark!=null) {
				mDataJsonObj.put("remark", mRemark);
			}
			// -1 means the sex is left unchanged
			if(mSex != -1)
				mDataJsonObj.put("sex", mSex);
		} catch (IllegalArgumentException e) {
			// An exception from any put is logged and the remaining puts are skipped, so the
			// payload may hold only the earlier keys.
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}
	}
}
