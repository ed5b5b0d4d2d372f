package com.talberix.xkfriendclient.usermanager.model;

/**
 * One third-party account of the user (QQ, SINA or WECHAT of getBundlingInfo): the platform id\n(account) and flag, whether it is bound.
 */
public class ThirdPartyBindInfo {
	private String account;
	private String flag;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
