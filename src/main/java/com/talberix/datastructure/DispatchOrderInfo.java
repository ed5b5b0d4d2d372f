/*
 * Holds one order of the delivery and service order lists: the business it belongs to, the total
 * and bank-offer prices, item count, payment flag, status, and its product lines, each kept in the
 * nested DispatchOrderProduct bean.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * A delivery or service order of the order lists (orderList element of dispatchOrderList): status is
 * the order's step, paymentFlg whether it is paid, bocPrice/bocDesc the bank offer.
 */
public class DispatchOrderInfo {

	private int orderId;
	private int businessId;
	private String businessName;
	/**
	 * Prices are floats, which hold decimal fractions only approximately (0.1f + 0.2f is not
	 * exactly 0.3), so amounts shown to the user should be formatted, e.g. to two decimals.
	 */
	private float price;
	private float bocPrice;
	private String bocDesc;
	/**
	 * The item count is kept as text, so it needs parsing before any arithmetic, and
	 * Integer.parseInt throws NumberFormatException on a non-numeric value.
	 */
	private String placeNumberTotal;
	private boolean paymentFlg;
	private String status;
	/**
	 * The setter keeps the given list itself, not a copy.
	 */
	private List<DispatchOrderProduct> productList;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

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

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getBocPrice() {
		return bocPrice;
	}

	public void setBocPrice(float bocPrice) {
		this.bocPrice = bocPrice;
	}

	public String getBocDesc() {
		return bocDesc;
	}

	public void setBocDesc(String bocDesc) {
		this.bocDesc = bocDesc;
	}

	public String getPlaceNumberTotal() {
		return placeNumberTotal;
	}

	public void setPlaceNumberTotal(String placeNumberTotal) {
		this.placeNumberTotal = placeNumberTotal;
	}

	public boolean getPaymentFlg() {
		return paymentFlg;
	}

	public void setPaymentFlg(boolean paymentFlg) {
		this.paymentFlg = paymentFlg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<DispatchOrderProduct> getProductList() {
		return productList;
	}

	public void setProductList(List<DispatchOrderProduct> productList) {
		this.productList = productList;
	}

	/**
	 * A product line of the order: count (placeNumber), price and its own status text.
	 */
	public static class DispatchOrderProduct {
		private int productId;
		private String productName;
		private String indexPicThumb;
		/**
		 * Together with placeNumber this gives the line total, e.g. price 2.5 with "3" parsed to 3
		 * makes 7.5.
		 */
		private float price;
		private String placeNumber;
		/**
		 * Each product line carries its own status text, separate from the order's status field.
		 */
		private String statusText;

		public int getProductId() {
			return productId;
		}

		public void setProductId(int productId) {
			this.productId = productId;
		}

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

		public float getPrice() {
			return price;
		}

		public void setPrice(float price) {
			this.price = price;
		}

		public String getPlaceNumber() {
			return placeNumber;
		}

		public void setPlaceNumber(String placeNumber) {
			this.placeNumber = placeNumber;
		}

		public String getStatusText() {
			return statusText;
		}

		public void setStatusText(String statusText) {
			this.statusText = statusText;
		}
	}
}
