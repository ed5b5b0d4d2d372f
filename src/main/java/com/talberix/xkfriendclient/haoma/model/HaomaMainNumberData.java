/*
 * Groups a class id and name with a list of HaomaMyNumberDataList entries. The list is stored and
 * returned as the same object, not a copy, so changes made through getNumberData reach every
 * holder, and it is null until set.
 */
package com.talberix.xkfriendclient.haoma.model;

import java.util.ArrayList;

public class HaomaMainNumberData {
	private int classId;
	private String className;
	private ArrayList<HaomaMyNumberDataList> numberData;
	public int getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public ArrayList<HaomaMyNumberDataList> getNumberData() {
		return numberData;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setNumberData(ArrayList<HaomaMyNumberDataList> numberData) {
		this.numberData = numberData;
	}
}
