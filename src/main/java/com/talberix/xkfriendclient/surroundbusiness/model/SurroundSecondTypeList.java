/*
 * Holder for an ArrayList of SurroundSecondTypeInfo entries, with a getter and setter that pass
 * the list reference through as is.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

import java.util.ArrayList;

public class SurroundSecondTypeList {
	private ArrayList<SurroundSecondTypeInfo> categoryList;

	public ArrayList<SurroundSecondTypeInfo> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(ArrayList<SurroundSecondTypeInfo> categoryList) {
		this.categoryList = categoryList;
	}
}
