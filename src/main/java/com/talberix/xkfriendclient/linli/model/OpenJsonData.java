package com.talberix.xkfriendclient.linli.model;

/**
 * Whether the user has opened a 邻里通 card (data of isOpenLinli).
 */
public class OpenJsonData {
	private boolean open;

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}
}
