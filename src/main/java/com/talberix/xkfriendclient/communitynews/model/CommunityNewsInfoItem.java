/*
 * Groups news entries under one date: createDate holds the date as a long, and newsList holds the
 * CommunityNewsInfoData items for that date.
 */
package com.talberix.xkfriendclient.communitynews.model;

import java.util.ArrayList;

public class CommunityNewsInfoItem {
	
	// 新闻日期
	private long createDate;
	
	// 当次日期下的新闻列表
	private ArrayList<CommunityNewsInfoData> newsList;

	public long getCreateDate() {
		return createDate;
	}

	public ArrayList<CommunityNewsInfoData> getNewsList() {
		return newsList;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setNewsList(ArrayList<CommunityNewsInfoData> newsList) {
		this.newsList = newsList;
	}
	
}
