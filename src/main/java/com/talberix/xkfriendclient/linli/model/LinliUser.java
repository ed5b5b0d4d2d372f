/*
 * Plain holder with getters and setters only.
 */
package com.talberix.xkfriendclient.linli.model;

/**
 * The seller of an idle item (sysUserInfo of the item detail reply).
 */
public class LinliUser {
	/**
	 * The seller's id as a long, unlike userName, which is only for display.
	 */
	private long userId;
	private String userName;
	private String vagName;
	/**
	 * URL of the seller's background picture, not the avatar.
	 */
	private String backgroundPicUrl;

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

	public String getVagName() {
		return vagName;
	}

	public void setVagName(String vagName) {
		this.vagName = vagName;
	}

	public String getBackgroundPicUrl() {
		return backgroundPicUrl;
	}

	public void setBackgroundPicUrl(String backgroundPicUrl) {
		this.backgroundPicUrl = backgroundPicUrl;
	}
}
