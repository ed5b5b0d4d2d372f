/*
 * Plain bean for one product line inside a mall order, holding name, thumbnail, price, count,
 * chosen variant and shop state. All six fields are Strings with getters and setters, nothing is
 * converted or checked, and each field stays null until it is set.
 */
package com.talberix.datastructure;

/**
 * A product line of a mall order (productList of an orderList element). status is the product's\nstate in the shop ("outline", "overdue", "stockoun" …); productCustomizationProperty the chosen variant.
 */
public class ShoppingOrderProduct {
	private String productName;
	private String indexPicThumb;
	/**
	 * currentPrice and placeNumber are kept as text, so callers must parse them before any
	 * arithmetic. An empty or non-numeric value fails at that point, not when it is stored.
	 */
	private String currentPrice;
	private String placeNumber;
	private String productCustomizationProperty;
	private String status;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getIndexPicThumb() {
		return indexPicThumb;
	}

	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(String currentPrice) {
		this.currentPrice = currentPrice;
	}

	public String getPlaceNumber() {
		return placeNumber;
	}

	public void setPlaceNumber(String placeNumber) {
		this.placeNumber = placeNumber;
	}

	public String getProductCustomizationProperty() {
		return productCustomizationProperty;
	}

	public void setProductCustomizationProperty(String productCustomizationProperty) {
		this.productCustomizationProperty = productCustomizationProperty;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
