package com.talberix.xkfriendclient.activity.im.bean;

/**
 * Event: whether there are unread chat messages (for the new-message dot).
 */
public class UnReadImNotice {
	private final boolean unReadMessage;

	public UnReadImNotice(boolean unReadMessage) {
		this.unReadMessage = unReadMessage;
	}

	public boolean getUnReadMessage() {
		return unReadMessage;
	}
}
