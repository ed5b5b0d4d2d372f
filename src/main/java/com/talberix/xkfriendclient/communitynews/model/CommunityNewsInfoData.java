/*
 * A plain bean for one community news entry: its id, title, summary, picture and detail addresses,
 * a type code, a view count, and created and modified times held as long values. Each getter
 * returns its field as stored, and each setter overwrites it without checks. Null strings and zero
 * numbers therefore pass through unchanged, and unset fields keep the Java defaults of null or 0.
 */
package com.talberix.xkfriendclient.communitynews.model;

// 社区新闻信息
public class CommunityNewsInfoData {

	// 新闻ID
	private long newsId;
	
	// 标题
	private String title;
	
	// 摘要信息
	private String summary;
	// 图片地址
	private String qpicUrl;
	
	// 新闻类型
	private int type;
	
	// 查看数量
	private int vistorCount;
	
	// 新闻详细内容访问地址
	private String detailedUrl;
	
	// 创建时间
	private long createDate;
	
	// 修改时间
	private long modDate;

	public long getCreateDate() {
		return createDate;
	}

	public String getDetailedUrl() {
		return detailedUrl;
	}

	public long getModDate() {
		return modDate;
	}

	public long getNewsId() {
		return newsId;
	}

	public String getQpicUrl() {
		return qpicUrl;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getVistorCount() {
		return vistorCount;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDetailedUrl(String detailedUrl) {
		this.detailedUrl = detailedUrl;
	}

	public void setModDate(long modDate) {
		this.modDate = modDate;
	}

	public void setNewsId(long newsId) {
		this.newsId = newsId;
	}

	public void setQpicUrl(String qpicUrl) {
		this.qpicUrl = qpicUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * type is a raw int; this class defines no allowed values and accepts any number.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setVistorCount(int vistorCount) {
		this.vistorCount = vistorCount;
	}
}
