/*
 * Receives the data of a successful create-post reply; the upload service parses it from the reply
 * JSON and copies quanId into the post.
 */
package com.talberix.xkfriendclient.qzone.model;

/**
 * 邻圈发布内容
 */
public class QzoneSendContentRequest {
	private long quanId ;                  //邻圈id
	private long userScoreChange;          //用户成长值
	
	public long getQuanId() {
		return quanId;
	}
	public long getUserScoreChange() {
		return userScoreChange;
	}
	public void setQuanId(long quanId) {
		this.quanId = quanId;
	}
	public void setUserScoreChange(long userScoreChange) {
		this.userScoreChange = userScoreChange;
	}
	
}
