/*
 * Mutable holder for one detail record, made only of getters and setters with no checks or logic.
 * Each String field stays null and isCollect stays false until a setter runs. Count-like values
 * such as collectNum and operaterNum, and the isAllowShare flag, are kept as text exactly as set,
 * with no parsing.
 */
package com.talberix.xkfriendclient.haoma.model;

public class HaomaDetailMyData {
	/**
	 * A primitive, so it reads false until setIsCollect is called; the read side is isCollect(),
	 * not getIsCollect().
	 */
	private boolean isCollect;
	private String content;
	private String telphone;
	private String createrName;
	private String className;
	private String contactName;
	/**
	 * Stored as a String, so callers that need a number must parse it and handle null or
	 * non-numeric text themselves.
	 */
	private String collectNum;
	private String isAllowShare;
	
	
	private String operaterNum;
	
	
	
	private String shareUrl;
	
	
	public boolean isCollect() {
		return isCollect;
	}
	public String getContent() {
		return content;
	}
	public String getTelphone() {
		return telphone;
	}
	public String getCreaterName() {
		return createrName;
	}
	public String getClassName() {
		return className;
	}
	public String getContactName() {
		return contactName;
	}
	public String getCollectNum() {
		return collectNum;
	}
	public String getIsAllowShare() {
		return isAllowShare;
	}
	public String getOperaterNum() {
		return operaterNum;
	}
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}
	public void setIsAllowShare(String isAllowShare) {
		this.isAllowShare = isAllowShare;
	}
	public void setOperaterNum(String operaterNum) {
		this.operaterNum = operaterNum;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
}
