/*
 * Holder for an ArrayList of SurroundFirstTypeInfo entries; the getter returns the stored list
 * itself, so changes callers make to it show here.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

import java.util.ArrayList;

public class SurroundFirstTypeList {

	private ArrayList<SurroundFirstTypeInfo> firstCategoryList;

	public ArrayList<SurroundFirstTypeInfo> getFirstCategoryList() {
		return firstCategoryList;
	}

	public void setFirstCategoryList(
			ArrayList<SurroundFirstTypeInfo> firstCategoryList) {
		this.firstCategoryList = firstCategoryList;
	}
}
