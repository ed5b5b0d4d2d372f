/*
 * Base holder that carries a single XkMsg through a getter and a setter.
 */
package com.talberix.datastructure;

public class CommonBase {
	private XkMsg message;

	public XkMsg getMessage() {
		return message;
	}

	public void setMessage(XkMsg message) {
		this.message = message;
	}
}
