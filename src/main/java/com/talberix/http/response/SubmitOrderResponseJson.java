/*
 * Bean for a submitted order's bocDesc, orderId and bocPrice, with getters and setters and no
 * parsing of its own.
 */
package com.talberix.http.response;

public class SubmitOrderResponseJson {
	/**
	 * Strings default to empty rather than null until set; bocPrice defaults to 0.
	 */
	public String bocDesc = "";
	public String orderId = "";
	public float  bocPrice;

	public String getBocDesc() {
		return bocDesc;
	}

	public float getBocPrice() {
		return bocPrice;
	}


	public String getOrderId(){
		return orderId;
	}
	public void setBocDesc(String bocDesc) {
		this.bocDesc = bocDesc;
	}

	public void setBocPrice(float bocPrice) {
		this.bocPrice = bocPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
