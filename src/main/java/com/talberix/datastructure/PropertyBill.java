package com.talberix.datastructure;

/**
 * Wraps a single XKMessage, which stays null until setMessage is called.
 */
public class PropertyBill {
	private XKMessage message;

	public XKMessage getMessage() {
		return message;
	}

	public void setMessage(XKMessage message) {
		this.message = message;
	}
}
