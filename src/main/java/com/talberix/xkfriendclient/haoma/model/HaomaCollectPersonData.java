package com.talberix.xkfriendclient.haoma.model;

import java.util.List;

/**
 * Who collected a public number (data of CollectPersonList): how many, and a page of them.
 */
public class HaomaCollectPersonData {
	private int nums;
	private List<HaomaCollectPersonListData> collectList;

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	public List<HaomaCollectPersonListData> getCollectList() {
		return collectList;
	}

	public void setCollectList(List<HaomaCollectPersonListData> collectList) {
		this.collectList = collectList;
	}
}
