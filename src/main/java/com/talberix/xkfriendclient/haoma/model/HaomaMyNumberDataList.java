/*
 * Holds one number entry: a long numberSelfId plus contactName, telphone, createrName, collectNum
 * and isAllow, all as strings. Instances are created only through the six-argument constructor,
 * and each field can be replaced later through its setter.
 */
package com.talberix.xkfriendclient.haoma.model;

public class HaomaMyNumberDataList {
	private long numberSelfId;
	private String contactName;
	private String telphone;
	private String createrName;
	private String collectNum;
	/**
	 * A String rather than a boolean, so callers compare its text instead of testing it directly.
	 */
	private String isAllow;
	
	
	/**
	 * The only constructor, so an instance cannot exist without all six values. Each argument is
	 * stored as given, null included, with no checks.
	 */
	public HaomaMyNumberDataList(long numberSelfId, String contactName,
			String telphone, String createrName, String collectNum,
			String isAllow) {
		this.numberSelfId = numberSelfId;
		this.contactName = contactName;
		this.telphone = telphone;
		this.createrName = createrName;
		this.collectNum = collectNum;
		this.isAllow = isAllow;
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
	public String getIsAllow() {
		return isAllow;
	}
	public long getNumberSelfId() {
		return numberSelfId;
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
	public void setIsAllow(String isAllow) {
		this.isAllow = isAllow;
	}
	public void setNumberSelfId(long numberSelfId) {
		this.numberSelfId = numberSelfId;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
}
