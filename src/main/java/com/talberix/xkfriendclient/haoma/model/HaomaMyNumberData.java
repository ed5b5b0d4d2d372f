/*
 * Pairs a single HaomaMyNumberDataList entry with its class id and name, unlike
 * HaomaMainNumberData, which carries a whole list for one class.
 */
package com.talberix.xkfriendclient.haoma.model;

public class HaomaMyNumberData {
	private int classId;
	private String className;
	private HaomaMyNumberDataList numberData;
	
	
	
	/**
	 * This is the only constructor, so every instance starts with all three fields assigned. The
	 * argument order puts className before classId, the reverse of the field order.
	 */
	public HaomaMyNumberData(String className, int classId,
			HaomaMyNumberDataList numberData) {
		this.className = className;
		this.classId = classId;
		this.numberData = numberData;
	}
	public int getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public HaomaMyNumberDataList getNumberData() {
		return numberData;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setNumberData(HaomaMyNumberDataList numberData) {
		this.numberData = numberData;
	}
}
