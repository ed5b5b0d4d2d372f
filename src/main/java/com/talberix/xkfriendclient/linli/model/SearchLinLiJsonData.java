/*
 * Pairs a list of LinLiDetail results with its PageInfo, which is named apageInfo in both the
 * field and its accessors. Both start null.
 */
package com.talberix.xkfriendclient.linli.model;

import java.util.ArrayList;

public class SearchLinLiJsonData {

	ArrayList<LinLiDetail> linliTongList;

	PageInfo apageInfo;

	public PageInfo getApageInfo() {
		return apageInfo;
	}

	public ArrayList<LinLiDetail> getLinliTongList() {
		return linliTongList;
	}

	public void setApageInfo(PageInfo apageInfo) {
		this.apageInfo = apageInfo;
	}

	public void setLinliTongList(ArrayList<LinLiDetail> linliTongList) {
		this.linliTongList = linliTongList;
	}

}
