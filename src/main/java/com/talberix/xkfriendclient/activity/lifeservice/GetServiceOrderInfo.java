package com.talberix.xkfriendclient.activity.lifeservice;

import java.io.Serializable;

/**
 * A product of a service order and how many of it, handed from the product page to the order page.
 */
public class GetServiceOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int number;
	private long productId;

	public GetServiceOrderInfo(int number, long productId) {
		this.number = number;
		this.productId = productId;
	}

	public int getNumber() {
		return number;
	}

	public long getProductId() {
		return productId;
	}
}
