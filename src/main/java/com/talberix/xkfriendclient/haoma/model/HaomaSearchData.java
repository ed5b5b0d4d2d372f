package com.talberix.xkfriendclient.haoma.model;

import java.util.List;

/**
 * A page of number search results (data of SearchNumberList): the total count and this page's numbers.
 */
public class HaomaSearchData {
	private String totalNums;
	private List<HaomaSearchInfoData> searchList;

	public String getTotalNums() {
		return totalNums;
	}

	public void setTotalNums(String totalNums) {
		this.totalNums = totalNums;
	}

	public List<HaomaSearchInfoData> getSearchList() {
		return searchList;
	}

	public void setSearchList(List<HaomaSearchInfoData> searchList) {
		this.searchList = searchList;
	}
}
