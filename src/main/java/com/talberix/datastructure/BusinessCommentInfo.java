/*
 * Pairs a business comment with its author, each parsed from a nested object of the same JSON
 * reply.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class BusinessCommentInfo implements Serializable{
	private static final long serialVersionUID = -1827196222951115198L;

	private BaseBusinessCommentInfo commentInfo;
	private CommentUserInfo userInfo;
	
	public BusinessCommentInfo(JSONObject jsonObject) {
		super();
		
		// jsonObject and its "baseCommentInfo" object must be non-null, since the comment
		// constructors read keys from it at once.
		commentInfo = new BaseBusinessCommentInfo(jsonObject.getJSONObject("baseCommentInfo"));
		userInfo = new CommentUserInfo(jsonObject.getJSONObject("fromUserIdInfo"));
	}
	public BaseBusinessCommentInfo getCommentInfo() {
		return commentInfo;
	}

	public CommentUserInfo getUserInfo() {
		return userInfo;
	}

	public void setCommentInfo(BaseBusinessCommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}

	
	public void setUserInfo(CommentUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
}
