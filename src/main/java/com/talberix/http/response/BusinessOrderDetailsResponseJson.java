/*
 * Plain holder for one BusinessOrderDetailsInfo with a getter and setter; it neither extends
 * BaseJsonResult nor parses anything.
 */
package com.talberix.http.response;

import com.talberix.datastructure.BusinessOrderDetailsInfo;

/**
 * 功能：订单明细查询
 */
public class BusinessOrderDetailsResponseJson {
	
	private BusinessOrderDetailsInfo orderInfo;

	public BusinessOrderDetailsInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(BusinessOrderDetailsInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

}
