/*
 * Holds a single product list, which stays null until setProductList is called.
 */
package com.talberix.xkfriendclient.shopping.model;

import java.util.ArrayList;

public class ShoppingSearchMoreData {
	private ArrayList<ShoppingData> productList;

	public ArrayList<ShoppingData> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<ShoppingData> productList) {
		this.productList = productList;
	}
}
