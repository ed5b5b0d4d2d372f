/*
 * Parses the runtime configuration reply. It builds the runtime config and the logged-in user,
 * then writes the score change, the IM account fields and the group id into that same
 * UserLoginInfo, and finally reads the version upgrade info and the user ticket. Every step runs
 * inside one try block, so any exception during parsing makes the result false. Fields set before
 * the exception keep their values.
 */
package com.talberix.http.response;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.RuntimeConfigInfo;
import com.talberix.datastructure.UserLoginInfo;

public class RuntimeConfigResult extends BaseJsonResult {
	/**
	 * TAG only labels the debug log line written when a user ticket arrives.
	 */
	private static final String TAG = "SplashActvity";
	public RuntimeConfigInfo mRuntimeConfigInfo = null;
	public UserLoginInfo mUserLoginInfo = null;
	public String mAndroidDownloadUrl;
	public String mDownDesc;
	public boolean mUpgrade;
	public String userticket;
	public String mScore;

	public RuntimeConfigResult(String data) {
		parseFromString(data);
	}

	@Override
	protected boolean parseFromString(String jsonStr) {
		try {
			if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
				return false;

			if (mDataObj != null && mDataObj.containsKey("runtimeData"))
				mRuntimeConfigInfo = new RuntimeConfigInfo(
						mDataObj.getJSONObject("runtimeData"));
			// mUserLoginInfo must be created before the score and IM blocks below, because those
			// blocks write into it.
			if (mDataObj != null)
				mUserLoginInfo = new UserLoginInfo(
						mDataObj.getJSONObject("sysUserInfo"));

			if (mDataObj != null && mDataObj.containsKey("userScoreChange")) {
				JSONObject sysUserScoreObj = mDataObj.getJSONObject("userScoreChange");
				if (sysUserScoreObj != null) {
					mUserLoginInfo.setmScore(sysUserScoreObj.getString("userScoreChange"));
				}
			}

			if (mDataObj != null && mDataObj.containsKey("IM")) {
				JSONObject sysIMObj = mDataObj.getJSONObject("IM");
				if (sysIMObj != null) {
					mUserLoginInfo.mImUserId = sysIMObj.getString("ImUserId");
					mUserLoginInfo.mImUserName = sysIMObj
							.getString("ImUserName");
					mUserLoginInfo.mImEncrypwd = sysIMObj
							.getString("ImEncryPwd");
					mUserLoginInfo.mImGroupId = sysIMObj.getString("imGroupId");
					mUserLoginInfo.GroupId = sysIMObj.getInteger("groupId");
				}
			}

			if (mDataObj != null && mDataObj.containsKey("versionInfo")) {
				JSONObject versionObj = mDataObj.getJSONObject("versionInfo");
				if (versionObj != null) {
					mAndroidDownloadUrl = versionObj
							.getString("androidDownloadUrl");
					mDownDesc = versionObj.getString("downDesc");
					// getBoolean returns a Boolean, so a missing upgrade key gives null. Unboxing
					// that null into the boolean field throws, and the catch below turns it into a
					// false result.
					mUpgrade = versionObj.getBoolean("upgrade");
				}
			}

			if (mDataObj != null && mDataObj.containsKey("userTicket")) {

				Log.d(TAG, "parseFromString: userTicket received");
				userticket = mDataObj.getString("userTicket");
			}

			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
