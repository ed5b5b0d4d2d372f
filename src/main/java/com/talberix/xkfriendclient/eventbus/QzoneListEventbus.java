/*
 * Holds a single type string set by the one-argument constructor; otherwise it stays null.
 */
package com.talberix.xkfriendclient.eventbus;

/**
 * 经验圈列表Flag
 */

public class QzoneListEventbus {

	private String type;

	public QzoneListEventbus() {
	}

	public String getType() {
		return type;
	}

	public QzoneListEventbus(String type) {
		this.type = type;
	}
}
