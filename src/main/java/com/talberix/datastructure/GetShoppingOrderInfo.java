/*
 * Holds one order line as a product id, a customization-property id and a quantity, all
 * primitives, so unset values read as 0.
 */
package com.talberix.datastructure;

import java.io.Serializable;

public class GetShoppingOrderInfo implements Serializable {


	private long busProductCustomizationPropertyId;

	private int number;

	private long productId;

	public long getBusProductCustomizationPropertyId() {
		return busProductCustomizationPropertyId;
	}

	public int getNumber() {
		return number;
	}

	public long getProductId() {
		return productId;
	}

	public void setBusProductCustomizationPropertyId(
			long busProductCustomizationPropertyId) {
		this.busProductCustomizationPropertyId = busProductCustomizationPropertyId;
	}

	/**
	 * setNumber accepts any int, including zero or negative counts, without checks.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

}
