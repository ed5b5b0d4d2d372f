package com.talberix.xkfriendclient.wallet.modle;

/**
 * One points record: what it was for (remark), when (time, ms as text) and how many points.
 */
public class WalletIntegralItem {
	private String remark;
	private String time;
	private int point;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
