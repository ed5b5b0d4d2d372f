/*
 * Holds the user fields shown with a channel comment, read from a fastjson object under fixed
 * keys.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 频道评论中包含的用户信息
 *
 */
public class CommentUserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public long		mUserId;
	public String	mQpicUrl;
	public String	mUserName;
	public String	mVagName;
	public String mAreaName;

	public CommentUserInfo() {
	}

	public CommentUserInfo(JSONObject jsonInfo) {
		try {
			mUserId = jsonInfo.getLongValue("userId");
			mQpicUrl = jsonInfo.getString("qpicUrl");
			mUserName = jsonInfo.getString("userName");
			mVagName = jsonInfo.getString("vagName");
			mAreaName = jsonInfo.getString("areaName");
		} catch (Exception e) {
			// If any read throws, including when jsonInfo is null, the fields set before the
			// failure keep their values and the name falls back to a fixed placeholder.
			mUserName = "未获取到名称";
		}
	}
}
