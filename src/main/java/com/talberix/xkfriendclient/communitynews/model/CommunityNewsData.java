/*
 * Holds the news list; each entry groups the CommunityNewsInfoData items that share one
 * createDate.
 */
package com.talberix.xkfriendclient.communitynews.model;

import java.util.ArrayList;

public class CommunityNewsData {
	
	// 社区新闻数据
	private ArrayList<CommunityNewsInfoItem> newsList;

	public ArrayList<CommunityNewsInfoItem> getNewsList() {
		return newsList;
	}

	public void setNewsList(ArrayList<CommunityNewsInfoItem> newsList) {
		this.newsList = newsList;
	}

}
