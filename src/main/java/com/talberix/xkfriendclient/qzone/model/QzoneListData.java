/*
 * Pairs a list of posts with paging data through plain getters and setters; both fields stay null
 * until set.
 */
package com.talberix.xkfriendclient.qzone.model;

import java.util.ArrayList;

/**
 * 邻圈列表的返回model
 */
public class QzoneListData {
	private ArrayList<PublishQzoneInfo> quanInfo;// 邻圈动态内容列表
	private PageInfo apageInfo;// 分页信息

	public PageInfo getApageInfo() {
		return apageInfo;
	}

	public ArrayList<PublishQzoneInfo> getQuanInfo() {
		return quanInfo;
	}

	public void setApageInfo(PageInfo apageInfo) {
		this.apageInfo = apageInfo;
	}

	public void setQuanInfo(ArrayList<PublishQzoneInfo> quanInfo) {
		this.quanInfo = quanInfo;
	}

}
