/*
 * Holds one user's id, name and picture URL string, with a plain getter and setter for each and no
 * checks.
 */
package com.talberix.xkfriendclient.haoma.model;

/**
 * A user who collected a public number.
 */
public class HaomaCollectPersonListData {
	private long userId;
	private String userName;
	private String qpicUrl;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getQpicUrl() {
		return qpicUrl;
	}

	public void setQpicUrl(String qpicUrl) {
		this.qpicUrl = qpicUrl;
	}
}
