package com.talberix.xkfriendclient.wallet.modle;

/**
 * The points a recharge card brought (data of exchangePoint).
 */
public class WalletExchangePoint {
	private String point;

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
