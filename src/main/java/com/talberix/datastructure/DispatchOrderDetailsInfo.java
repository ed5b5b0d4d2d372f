/*
 * Holds one delivery or service order's details as a plain bean: order number and status, paid and
 * rated flags, contact numbers, address, placement and payment times, and the user's rating.
 */
package com.talberix.datastructure;

/**
 * A delivery or service order in detail (orderDetail of the dispatchOrderDetail reply). orderStatus is the\nstep the order is at, placeTime and paidTime are seconds as text; commentInfo is the user's rating, if any.
 */
public class DispatchOrderDetailsInfo {
	private String orderNo;
	/**
	 * The status is text, not a number, so comparisons must go through String.equals.
	 */
	private String orderStatus;
	private boolean paymentFlg;
	private boolean commentFlg;
	private String contactNumber;
	private String businessContactNumber;
	private String address;
	/**
	 * Being seconds as text, it must be parsed and multiplied by 1000 for a millisecond clock such
	 * as java.util.Date, e.g. "60" becomes 60000 ms.
	 */
	private String placeTime;
	private String paidTime;
	/**
	 * Callers must check it for null before reading any of its fields.
	 */
	private DispatchCommentInfo commentInfo;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public boolean getPaymentFlg() {
		return paymentFlg;
	}

	public void setPaymentFlg(boolean paymentFlg) {
		this.paymentFlg = paymentFlg;
	}

	/**
	 * The getters differ in style, getPaymentFlg but isCommentFlg, so any code that looks them up
	 * by name must use these exact names.
	 */
	public boolean isCommentFlg() {
		return commentFlg;
	}

	public void setCommentFlg(boolean commentFlg) {
		this.commentFlg = commentFlg;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getBusinessContactNumber() {
		return businessContactNumber;
	}

	public void setBusinessContactNumber(String businessContactNumber) {
		this.businessContactNumber = businessContactNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPlaceTime() {
		return placeTime;
	}

	public void setPlaceTime(String placeTime) {
		this.placeTime = placeTime;
	}

	public String getPaidTime() {
		return paidTime;
	}

	public void setPaidTime(String paidTime) {
		this.paidTime = paidTime;
	}

	public DispatchCommentInfo getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(DispatchCommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}
}
