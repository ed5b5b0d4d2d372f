/*
 * Holds one notice as fastjson reads it from the list response, with each field filled through the
 * setter whose name matches the JSON key. createDate is a long number rather than a date object,
 * and type is also kept as a long. newsId matters beyond display: PropertyNoticeActivity takes it
 * from the last item of each page as its paging cursor.
 */
package com.talberix.xkfriendclient.propertynotice.model;

public class PropertyNoticeItem {

	/**
	 * The newsId of the last item in a page becomes PropertyNoticeActivity.mlastId, which is sent
	 * as the cursor for the next pull-up.
	 */
	private long newsId;

	private long createDate;

	private String title;

	private String endTitle;

	private String summary;

	private String qpicUrl;

	private String communityName;

	private String detailedUrl;

	private long type;

	public long getNewsId() {
		return newsId;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEndTitle() {
		return endTitle;
	}

	public void setEndTitle(String endTitle) {
		this.endTitle = endTitle;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getQpicUrl() {
		return qpicUrl;
	}

	public void setQpicUrl(String qpicUrl) {
		this.qpicUrl = qpicUrl;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getDetailedUrl() {
		return detailedUrl;
	}

	public void setDetailedUrl(String detailedUrl) {
		this.detailedUrl = detailedUrl;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

}
