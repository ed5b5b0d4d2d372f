package com.talberix.xkfriendclient.wallet.modle;

import java.util.List;

/**
 * A page of the user's coupons (data of getUserCouponList).
 */
public class WalletCouponBase {
	private List<WalletCouponData> dataList;

	public List<WalletCouponData> getDataList() {
		return dataList;
	}

	public void setDataList(List<WalletCouponData> dataList) {
		this.dataList = dataList;
	}
}
