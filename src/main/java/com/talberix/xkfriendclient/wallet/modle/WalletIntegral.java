package com.talberix.xkfriendclient.wallet.modle;

import java.util.List;

/**
 * A page of the user's points or growth records (data of getUserScoreDetailList /\ngetUserGrowingScoreDetailList).
 */
public class WalletIntegral {
	private List<WalletIntegralItem> dataList;

	public List<WalletIntegralItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<WalletIntegralItem> dataList) {
		this.dataList = dataList;
	}
}
