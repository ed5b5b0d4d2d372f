/*
 * Wraps one XkMsg under the name message with plain accessors.
 */
package com.talberix.datastructure;

public class PropertyOrderDetailInfo {
	private XkMsg message;

	public XkMsg getMessage() {
		return message;
	}

	public void setMessage(XkMsg message) {
		this.message = message;
	}
}
