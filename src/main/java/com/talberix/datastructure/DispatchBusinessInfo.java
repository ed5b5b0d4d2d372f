/*
 * Groups one business's id, name and float distance with the list of GroupPurchaseInfo products it
 * offers, exposed through getters and setters.
 */
package com.talberix.datastructure;

import java.util.List;

public class DispatchBusinessInfo {

	private int businessId;

	private String businessName;

	private float distance;

	private List<GroupPurchaseInfo> productList;

	public int getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public float getDistance() {
		return distance;
	}

	public List<GroupPurchaseInfo> getProductList() {
		return productList;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through getProductList.
	 */
	public void setProductList(List<GroupPurchaseInfo> productList) {
		this.productList = productList;
	}

}
