/*
 * Holder for a list of SurroundBusinessListInfo entries; the list field is public and is also
 * reachable through the accessor pair.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

import java.util.List;

public class SurroundBusinessList {

	public List<SurroundBusinessListInfo> buss58List;

	public List<SurroundBusinessListInfo> getBuss58List() {
		return buss58List;
	}

	public void setBuss58List(List<SurroundBusinessListInfo> buss58List) {
		this.buss58List = buss58List;
	}

}
