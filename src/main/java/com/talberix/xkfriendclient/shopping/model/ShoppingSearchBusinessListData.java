/*
 * Wraps one list of SurroundBusinessListInfo entries. The field is package-private, so code in the
 * same package can reach it without the accessors.
 */
package com.talberix.xkfriendclient.shopping.model;

import com.talberix.xkfriendclient.surroundbusiness.model.SurroundBusinessListInfo;

import java.util.ArrayList;

public class ShoppingSearchBusinessListData {
	ArrayList<SurroundBusinessListInfo> buss58List;

	public ArrayList<SurroundBusinessListInfo> getBuss58List() {
		return buss58List;
	}

	public void setBuss58List(ArrayList<SurroundBusinessListInfo> buss58List) {
		this.buss58List = buss58List;
	}
}
