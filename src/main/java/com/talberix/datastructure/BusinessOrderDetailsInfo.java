/*
 * Holds the details of one business order as a plain bean, with no logic of its own. Every field
 * is private and is reached only through a getter and setter pair, and no setter checks, copies or
 * derives anything. Each boolean has two readers, a getX and an isX, that return the same field,
 * so callers using either naming style see the same value. The ticket list is held by reference,
 * so the caller that set it and any caller that reads it share one list.
 */
package com.talberix.datastructure;

import java.util.List;

public class BusinessOrderDetailsInfo {
    /**
     * Fields start at Java defaults until a setter runs: null for the strings and the ticket list,
     * 0 for the numbers and false for the flags.
     */
    private String			address;

    private boolean		anytimeRefundFlg;
    private String			bocDesc;
    private float			bocPrice;
    /**
     * Given 0 explicitly, which is the same as the float default, so it reads 0 until
     * setBocReduceAmount is called.
     */
    private float			bocReduceAmount	= 0;

    private String			businessContact;
    private int				businessId;

    private String			businessName;

    private String			cityText;

    private boolean		commentFlg;
    /**
     * An int, like the consumePoint each BusinessTicketInfo carries; nothing here sums the tickets
     * or checks them against this total.
     */
    private int				consumePoint;
    private String			indexPicThumb;
    private String			moveUrl;
    private int				orderId;
    private String			orderNo;
    private boolean		overdueRefundFlg;
    /**
     * overdueTime, payTime and placeTime are longs whose unit is not fixed by this class; it
     * stores and returns them as given and never compares them.
     */
    private long			overdueTime;
    /**
     * paidFlg and paymentFlg are separate fields, and no code here keeps them in step, so setting
     * one leaves the other unchanged.
     */
    private boolean		paidFlg;

    private long			payTime;

    private boolean		paymentFlg;
    private int				placeNumber;
    private long			placeTime;
    private float			price;
    private float			productCurrent;
    private int				productId;
    private String			productName;
    private String			provinceText;
    private String			reason;

    /**
     * refundFlg and refundingFlg are also independent, so both may be true at once unless the
     * caller prevents it.
     */
    private boolean		refundFlg;
    private boolean		refundingFlg;

    private int				stars;
    /**
     * The order status is a free string here, while each ticket keeps its own status as an int;
     * this class does not link the two.
     */
    private String			status;
    private String			streetText;
    /**
     * Null until setTicketList is called, so callers must check for null before iterating.
     */
    private List<BusinessTicketInfo>	ticketList;
    private String			userContact;

    public String getAddress() {
        return address;
    }

    /**
     * Returns the same field as isAnytimeRefundFlg further down; the two readers always agree.
     */
    public boolean getAnytimeRefundFlg() {
        return anytimeRefundFlg;
    }

    public String getBocDesc() {
        return bocDesc;
    }

    public float getBocPrice() {
        return bocPrice;
    }

    public float getBocReduceAmount() {
        return bocReduceAmount;
    }

    public String getBusinessContact() {
        return businessContact;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCityText() {
        return cityText;
    }

    public boolean getCommentFlg() {
        return commentFlg;
    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public String getIndexPicThumb() {
        return indexPicThumb;
    }

    public String getMoveUrl() {
        return moveUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean getOverdueRefundFlg() {
        return overdueRefundFlg;
    }

    public long getOverdueTime() {
        return overdueTime;
    }

    public boolean getPaidFlg() {
        return paidFlg;
    }

    public long getPayTime() {
        return payTime;
    }

    public boolean getPaymentFlg() {
        return paymentFlg;
    }

    public int getPlaceNumber() {
        return placeNumber;
    }

    public long getPlaceTime() {
        return placeTime;
    }

    public float getPrice() {
        return price;
    }

    public float getProductCurrent() {
        return productCurrent;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProvinceText() {
        return provinceText;
    }

    public String getReason() {
        return reason;
    }

    public boolean getRefundFlg() {
        return refundFlg;
    }

    public boolean getRefundingFlg() {
        return refundingFlg;
    }

    public int getStars() {
        return stars;
    }

    public String getStatus() {
        return status;
    }

    public String getStreetText() {
        return streetText;
    }

    /**
     * Returns the stored list itself, so adding or removing tickets through it changes this
     * object's state.
     */
    public List<BusinessTicketInfo> getTicketList() {
        return ticketList;
    }

    public String getUserContact() {
        return userContact;
    }

    /**
     * The isX readers from here on mirror the getX readers above field for field, and each setX
     * updates what both of them return.
     */
    public boolean isAnytimeRefundFlg() {
        return anytimeRefundFlg;
    }

    public boolean isCommentFlg() {
        return commentFlg;
    }

    public boolean isOverdueRefundFlg() {
        return overdueRefundFlg;
    }

    public boolean isPaidFlg() {
        return paidFlg;
    }

    public boolean isPaymentFlg() {
        return paymentFlg;
    }

    public boolean isRefundFlg() {
        return refundFlg;
    }

    public boolean isRefundingFlg() {
        return refundingFlg;
    }

    /**
     * Setters store the argument exactly as passed, null included, so a read returns whatever was
     * last set.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAnytimeRefundFlg(boolean anytimeRefundFlg) {
        this.anytimeRefundFlg = anytimeRefundFlg;
    }

    public void setBocDesc(String bocDesc) {
        this.bocDesc = bocDesc;
    }

    public void setBocPrice(float bocPrice) {
        this.bocPrice = bocPrice;
    }

    public void setBocReduceAmount(float bocReduceAmount) {
        this.bocReduceAmount = bocReduceAmount;
    }

    public void setBusinessContact(String businessContact) {
        this.businessContact = businessContact;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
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

    public void setMoveUrl(String moveUrl) {
        this.moveUrl = moveUrl;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOverdueRefundFlg(boolean overdueRefundFlg) {
        this.overdueRefundFlg = overdueRefundFlg;
    }

    public void setOverdueTime(long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public void setPaidFlg(boolean paidFlg) {
        this.paidFlg = paidFlg;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPaymentFlg(boolean paymentFlg) {
        this.paymentFlg = paymentFlg;
    }

    public void setPlaceNumber(int placeNumber) {
        this.placeNumber = placeNumber;
    }

    public void setPlaceTime(long placeTime) {
        this.placeTime = placeTime;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductCurrent(float productCurrent) {
        this.productCurrent = productCurrent;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProvinceText(String provinceText) {
        this.provinceText = provinceText;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRefundFlg(boolean refundFlg) {
        this.refundFlg = refundFlg;
    }

    public void setRefundingFlg(boolean refundingFlg) {
        this.refundingFlg = refundingFlg;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreetText(String streetText) {
        this.streetText = streetText;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes the caller makes to that list
     * show through getTicketList.
     */
    public void setTicketList(List<BusinessTicketInfo> ticketList) {
        this.ticketList = ticketList;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }
}
