/*
 * Data holder for a business in the group-buy list, with its id, name, distance, group-buy and
 * coupon flags and product list, filled and read through getters and setters.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * A business of the group-buy list (businessList element) with its group-buy products.
 * distance is whole metres as text.
 */
public class BusinessGroupPurchaseInfo {

	private int businessId;
	private String businessName;
	/**
	 * Being text, it has to be parsed before any numeric comparison or unit conversion, e.g. "850"
	 * to 850 metres.
	 */
	private String distance;
	private boolean isGroup;
	private boolean isCoupon;
	/**
	 * The setter stores the caller's list itself, not a copy, so later changes to that list show
	 * here.
	 */
	private List<GroupPurchaseInfo> productList;

	public int getBusinessId() {
		return businessId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public boolean getIsCoupon() {
		return isCoupon;
	}

	public void setIsCoupon(boolean isCoupon) {
		this.isCoupon = isCoupon;
	}

	public List<GroupPurchaseInfo> getProductList() {
		return productList;
	}

	public void setProductList(List<GroupPurchaseInfo> productList) {
		this.productList = productList;
	}
}
