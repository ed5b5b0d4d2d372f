package com.talberix.xkfriendclient.wallet.modle;

/**
 * The current points offer (data of getScoreActivity).
 */
public class WalletActivityData {
	private String activityName;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
