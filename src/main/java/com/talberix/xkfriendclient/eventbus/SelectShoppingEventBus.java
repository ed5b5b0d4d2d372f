/*
 * Wraps one JSON string, fixed at construction and read back through getData.
 */
package com.talberix.xkfriendclient.eventbus;

public class SelectShoppingEventBus {

	private String json;
	
	public SelectShoppingEventBus(String json) {
		this.json = json;
	}

	public String getData() {
		return json;
	}
	
}
