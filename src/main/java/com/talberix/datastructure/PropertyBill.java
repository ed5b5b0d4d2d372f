package com.talberix.datastructure;

/**
 * Wraps a single XkMsg, which stays null until setMessage is called.
 */
public class PropertyBill {
	private XkMsg message;

	public XkMsg getMessage() {
		return message;
	}

	public void setMessage(XkMsg message) {
		this.message = message;
	}
}
