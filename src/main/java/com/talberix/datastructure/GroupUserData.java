/*
 * Builds a serializable group member record from a fastjson object, or leaves every field at its
 * default.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GroupUserData implements Serializable {
	public long mUserId;
	public String mUserName;
	public String mLoginName;
	public String mIconUrl;
	public int mSex1 = 0;
	public int mType = 0;
	public String mHxImUserName;

	/**
	 * userInfo must not be null; a key that is absent leaves its field at the default, null or 0.
	 */
	public GroupUserData(JSONObject userInfo) {
		if (userInfo.containsKey("loginName")) {
			mLoginName = userInfo.getString("loginName");
		}
		if (userInfo.containsKey("userId")) {
			mUserId = userInfo.getLongValue("userId");
		}
		if (userInfo.containsKey("userName")) {
			mUserName = userInfo.getString("userName");
		}
		if (userInfo.containsKey("hxImUserName")) {
			mHxImUserName = userInfo.getString("hxImUserName");
		}
		if (userInfo.containsKey("qpicUrl")) {
			mIconUrl = userInfo.getString("qpicUrl");
		}
		if (userInfo.containsKey("sex")) {
			// getInteger returns an Integer that is unboxed here, so a present but null sex value
			// throws NullPointerException.
			mSex1 = userInfo.getInteger("sex");
		}
	}

	public GroupUserData() {
	}
}
