/*
 * Carries one search result with its text fields and two flags, isCollect and isNew. It can be
 * built whole through the six-argument constructor, or empty and then filled through setters.
 * Neither constructor touches isNew, so it stays false until setIsNew is called.
 */
package com.talberix.xkfriendclient.haoma.model;

public class HaomaSearchInfoData {
	private boolean isCollect;
	private boolean isNew;
	
	
	private String numberId;
	private String contactName;
	private String createrName;
	private String collectNum;
	private String telphone;

	
	
	/**
	 * The argument order differs from the field order: numberId, contactName, createrName,
	 * collectNum, telphone, then isCollect last.
	 */
	public HaomaSearchInfoData(String numberId,String contactName,String
			createrName,String collectNum,String telphone,boolean isCollect){
		
		this.numberId = numberId;
		this.contactName = contactName;
		this.createrName = createrName;
		this.collectNum = collectNum;
		this.telphone = telphone;
		this.isCollect = isCollect;
	}
	/**
	 * Leaves every String field null and both booleans false, for callers that fill the object
	 * through setters.
	 */
	public HaomaSearchInfoData(){
		
	}
	
	
	
	
	public boolean isCollect() {
		return isCollect;
	}
	public boolean isNew() {
		return isNew;
	}
	public String getCollectNum() {
		return collectNum;
	}
	public String getContactName() {
		return contactName;
	}
	public String getCreaterName() {
		return createrName;
	}
	public String getNumberId() {
		return numberId;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}
	public void setIsCollect(boolean isCollect) {
		this.isCollect = isCollect;
	}
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}
	public void setNumberId(String numberId) {
		this.numberId = numberId;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	
	
	
}
