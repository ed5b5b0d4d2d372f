package com.talberix.datastructure;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A third-party sign-in (QQ, WeChat, Weibo): the platform's user id (account), which platform
 * (sourceType "qq", "wechat" or "sina", as the server and the login screens name it) and the
 * profile fetched from it.
 */
public class ThirdAuthAccount {
	private String account;
	private String sourceType;
	private String nickName;
	private String figureUrl;
	private String gender;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(SHARE_MEDIA platform) {
		switch (platform) {
			case WEIXIN:
				sourceType = "wechat";
				break;
			case SINA:
				sourceType = "sina";
				break;
			default:
				sourceType = "qq";
				break;
		}
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public void setFigureUrl(String figureUrl) {
		this.figureUrl = figureUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
