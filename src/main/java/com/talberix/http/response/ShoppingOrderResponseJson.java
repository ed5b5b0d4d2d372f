/*
 * Plain bean holding a list of ShoppingOrderInfo; it parses nothing itself and is filled through
 * setOrderList.
 */
package com.talberix.http.response;

import com.talberix.datastructure.ShoppingOrderInfo;

import java.util.List;

public class ShoppingOrderResponseJson{

	private List<ShoppingOrderInfo> orderList;
	
	public List<ShoppingOrderInfo> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<ShoppingOrderInfo> orderList) {
		this.orderList = orderList;
	}
}
