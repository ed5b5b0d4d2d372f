/*
 * Groups a comment's base info with its sending user and, when present, its target user, all read
 * from one fastjson object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 频道评论信息
 *
 */
public class CommentInfo implements Serializable {
	public BaseCommentInfo	mCommentInfo;
	public CommentUserInfo	mFromUserInfo;
	public CommentUserInfo	mToUserInfo;

	public CommentInfo() {
	}

	public CommentInfo(JSONObject jobj1) {
		mCommentInfo = new BaseCommentInfo(jobj1.getJSONObject("baseCommentInfo"));
		mFromUserInfo = new CommentUserInfo(jobj1.getJSONObject("fromUserIdInfo"));
		// toUserIdInfo is optional: without that key mToUserInfo stays null, so readers must check
		// it before use.
		if (jobj1.containsKey("toUserIdInfo")) {
			mToUserInfo = new CommentUserInfo(jobj1.getJSONObject("toUserIdInfo"));
		}
	}

}
