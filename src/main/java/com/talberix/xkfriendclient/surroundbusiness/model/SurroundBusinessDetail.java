/*
 * Serializable wrapper holding one SurroundBusinessDetailInfo under the property baseBussiness58,
 * read and replaced through a plain getter and setter.
 */
package com.talberix.xkfriendclient.surroundbusiness.model;

import java.io.Serializable;

public class SurroundBusinessDetail implements Serializable {

	private SurroundBusinessDetailInfo baseBussiness58;

	public SurroundBusinessDetailInfo getBaseBussiness58() {
		return baseBussiness58;
	}

	public void setBaseBussiness58(SurroundBusinessDetailInfo baseBussiness58) {
		this.baseBussiness58 = baseBussiness58;
	}

}
