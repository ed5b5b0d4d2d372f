/*
 * Like-style record joining a user object and property details, read from two nested fastjson
 * objects.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**点赞*/
public class PraiseEstateInfo {
	private CommentUserInfo userInfo;
	private long propertyId;
	private String content;
	private long createTime;
	public String getContent() {
		return content;
	}
	public long getCreateTime() {
		return createTime;
	}
	public long getPropertyId() {
		return propertyId;
	}
	public CommentUserInfo getUserInfo() {
		return userInfo;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setPropertyId(long propertyId) {
		this.propertyId = propertyId;
	}
	public void setUserInfo(CommentUserInfo userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * The user comes from sysUserInfo and is passed to the CommentUserInfo constructor; the other
	 * three fields come from basePraisePropertyInfo.
	 */
	public PraiseEstateInfo(JSONObject jsonObject){
		userInfo = new CommentUserInfo(jsonObject.getJSONObject("sysUserInfo"));
		JSONObject propertyJsonObject = jsonObject.getJSONObject("basePraisePropertyInfo");
		// If basePraisePropertyInfo is absent, getJSONObject returns null and this line throws
		// NullPointerException.
		propertyId = propertyJsonObject.getLongValue("propertyId");
		content = propertyJsonObject.getString("content");
		// createDate is read as a long number into createTime; an absent key gives 0.
		createTime = propertyJsonObject.getLongValue("createDate");
	}
}
