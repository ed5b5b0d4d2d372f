package com.talberix.xkfriendclient.haoma.model;

/**
 * A phone-book category (element of NumberType): its id, name and two icons (classImg[0] normal,\n[1] selected).
 */
public class HaomaTypeData {
	private String classId;
	private String className;
	private String[] classImg;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String[] getClassImg() {
		return classImg;
	}

	public void setClassImg(String[] classImg) {
		this.classImg = classImg;
	}
}
