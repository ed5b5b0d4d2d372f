/*
 * Bean for one group-purchase order row, holding prices, ids, a status string, comment and payment
 * flags and a consume-point amount; it has no derived values or checks.
 */
package com.talberix.datastructure;

public class MyGroupPurchaseOrderInfo {
	/**
	 * Package-private, unlike most fields, so other classes in this package can read or write it
	 * directly without the accessors.
	 */
	boolean commentFlg; 
	private String bocDesc;
	private float bocPrice;
	private int businessId;
	private int consumePoint;
	private String indexPicThumb;
	/**
	 * Order, business and product ids are ints in this class.
	 */
	private int orderId;
	/**
	 * Package-private like commentFlg, so it can be reached without the accessors from inside the
	 * package.
	 */
	boolean paymentFlg;
	private int placeNumber;
	private float price;
	private int productId;
	private String productName;
	/**
	 * Status is free text; nothing here restricts its values.
	 */
	private String status;
	
	public String getBocDesc() {
		return bocDesc;
	}
	public float getBocPrice() {
		return bocPrice;
	}
	public int getBusinessId() {
		return businessId;
	}
	/**
	 * Returns the same field as isCommentFlg below.
	 */
	public boolean getCommentFlg() {
		return commentFlg;
	}
	public int getConsumePoint() {
		return consumePoint;
	}
	public String getIndexPicThumb() {
		return indexPicThumb;
	}
	public int getOrderId() {
		return orderId;
	}
	/**
	 * Returns the same field as isPaymentFlg below.
	 */
	public boolean getPaymentFlg() {
		return paymentFlg;
	}
	public int getPlaceNumber() {
		return placeNumber;
	}
	public float getPrice() {
		return price;
	}
	public int getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * A second accessor for commentFlg, so either name reads the same value.
	 */
	public boolean isCommentFlg() {
		return commentFlg;
	}
	public boolean isPaymentFlg() {
		return paymentFlg;
	}
	public void setBocDesc(String bocDesc) {
		this.bocDesc = bocDesc;
	}
	public void setBocPrice(float bocPrice) {
		this.bocPrice = bocPrice;
	}
	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}
	public void setCommentFlg(boolean commentFlg) {
		this.commentFlg = commentFlg;
	}
	public void setConsumePoint(int consumePoint) {
		this.consumePoint = consumePoint;
	}
	public void setIndexPicThumb(String indexPicThumb) {
		this.indexPicThumb = indexPicThumb;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setPaymentFlg(boolean paymentFlg) {
		this.paymentFlg = paymentFlg;
	}
	public void setPlaceNumber(int placeNumber) {
		this.placeNumber = placeNumber;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
