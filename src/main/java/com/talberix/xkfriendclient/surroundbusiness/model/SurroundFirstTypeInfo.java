/*
 * Plain holder for a category id and its name.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

/**
 * A first-level category of surrounding businesses (firstCategoryList element).
 */
public class SurroundFirstTypeInfo {
	/**
	 * The id of this first-level category, kept apart from the display name.
	 */
	private long firstCateId;
	private String firstCateName;

	public long getFirstCateId() {
		return firstCateId;
	}

	public void setFirstCateId(long firstCateId) {
		this.firstCateId = firstCateId;
	}

	public String getFirstCateName() {
		return firstCateName;
	}

	public void setFirstCateName(String firstCateName) {
		this.firstCateName = firstCateName;
	}
}
