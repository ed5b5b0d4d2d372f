/*
 * Holds the five ShoppingData lists of one shopping response, each with its own getter and setter.
 * Setters keep the caller's list reference and getters return that same reference, so a change
 * made through either side shows in the other. A list that was never set stays null, and iterating
 * it then throws NullPointerException.
 */
package com.talberix.xkfriendclient.shopping.model;

import java.util.ArrayList;

public class ShoppingGetData {
	private ArrayList<ShoppingData> dispatchListProducts;
	private ArrayList<ShoppingData> groupListProducts;
	private ArrayList<ShoppingData> mallListProducts;
	private ArrayList<ShoppingData> productList;
	private ArrayList<ShoppingData> serviceListProducts;

	public ArrayList<ShoppingData> getDispatchListProducts() {
		return dispatchListProducts;
	}

	public ArrayList<ShoppingData> getGroupListProducts() {
		return groupListProducts;
	}

	public ArrayList<ShoppingData> getMallListProducts() {
		return mallListProducts;
	}

	public ArrayList<ShoppingData> getProductList() {
		return productList;
	}

	public ArrayList<ShoppingData> getServiceListProducts() {
		return serviceListProducts;
	}

	public void setDispatchListProducts(
			ArrayList<ShoppingData> dispatchListProducts) {
		this.dispatchListProducts = dispatchListProducts;
	}

	public void setGroupListProducts(ArrayList<ShoppingData> groupListProducts) {
		this.groupListProducts = groupListProducts;
	}

	public void setMallListProducts(ArrayList<ShoppingData> mallListProducts) {
		this.mallListProducts = mallListProducts;
	}

	public void setProductList(ArrayList<ShoppingData> productList) {
		this.productList = productList;
	}

	public void setServiceListProducts(
			ArrayList<ShoppingData> serviceListProducts) {
		this.serviceListProducts = serviceListProducts;
	}
}
