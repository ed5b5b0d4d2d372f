/*
 * Groups three DiscountInfo references, discout, firRdu and gift, behind plain accessors. Each is
 * null until set, and serializing works only if every non-null one is itself serializable.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class PropertyIndexDiscount implements Serializable {
	private DiscountInfo discout;
	private DiscountInfo firRdu;
	private DiscountInfo gift;

	public DiscountInfo getDiscout() {
		return discout;
	}

	public DiscountInfo getFirRdu() {
		return firRdu;
	}

	public DiscountInfo getGift() {
		return gift;
	}

	public void setDiscout(DiscountInfo discout) {
		this.discout = discout;
	}

	public void setFirRdu(DiscountInfo firRdu) {
		this.firRdu = firRdu;
	}

	public void setGift(DiscountInfo gift) {
		this.gift = gift;
	}
}
