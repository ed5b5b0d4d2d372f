/*
 * Holds the full detail of one order as a flat set of values: amounts such as product, express,
 * coupon, discount, service fee and payment as float, place and payment times as long, status
 * text, several yes/no flags, consignee details and a list of ShoppingOrderproductList entries.
 * Every field is public and also has a getter and setter, so writing a field directly and going
 * through its accessor touch the same value. No member computes anything: paymentPrice is not
 * worked out from productPrice, expressPrice, fullCut, couponMoney, bocPrice or bocReduceAmount,
 * so each must be set on its own.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * 订单详情
 *
 */

public class ShoppingOrderDetailsInfo {

    /**
     * Float amount, 0 when unset; like the other money fields it is approximate, so 0.1f is stored
     * as about 0.100000001.
     */
    public float getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(float couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getBocDesc() {
        return bocDesc;
    }

    public float getBocPrice() {
        return bocPrice;
    }



    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public float getExpressPrice() {
        return expressPrice;
    }

    public float getFullCut() {
        return fullCut;
    }

    public String getMessage() {
        return message;
    }

    /**
     * orderId is an int, while each product entry keeps its productId as a long.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public float getPaymentPrice() {
        return paymentPrice;
    }

    /**
     * Both times are plain long values with no unit or conversion here; 0 means the value was
     * never set.
     */
    public long getPaymentTime() {
        return paymentTime;
    }

    public long getPlaceTime() {
        return placeTime;
    }

    /**
     * Returns the stored list itself, or null if unset; entries are built either from a JSONObject
     * or empty through ShoppingOrderproductList's constructors.
     */
    public List<ShoppingOrderproductList> getProductList() {
        return productList;
    }

    /**
     * Stored as given, not summed from productList; productTotal is likewise not counted from the
     * list, so both can differ from the entries.
     */
    public float getProductPrice() {
        return productPrice;
    }

    public int getProductTotal() {
        return productTotal;
    }

    /**
     * Each flag is false until set; none is derived from orderStatus or from another flag.
     */
    public boolean isCanCommentFlg() {
        return canCommentFlg;
    }

    public boolean isCompleteFlg() {
        return completeFlg;
    }

    public boolean isDeleteFlg() {
        return deleteFlg;
    }

    /**
     * expressViewFlg and expressPrice are set independently, so a true flag does not force
     * expressPrice to 0.
     */
    public boolean isExpressViewFlg() {
        return expressViewFlg;
    }

    public boolean isPaymentFlg() {
        return paymentFlg;
    }

    public boolean isWarningFlg() {
        return warningFlg;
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

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCanCommentFlg(boolean canCommentFlg) {
        this.canCommentFlg = canCommentFlg;
    }

    public void setCompleteFlg(boolean completeFlg) {
        this.completeFlg = completeFlg;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setConsumePoint(int consumePoint) {
        this.consumePoint = consumePoint;
    }



    public void setDeleteFlg(boolean deleteFlg) {
        this.deleteFlg = deleteFlg;
    }

    public void setExpressPrice(float expressPrice) {
        this.expressPrice = expressPrice;
    }

    public void setExpressViewFlg(boolean expressViewFlg) {
        this.expressViewFlg = expressViewFlg;
    }

    public void setFullCut(float fullCut) {
        this.fullCut = fullCut;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderPrice(float orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPaymentFlg(boolean paymentFlg) {
        this.paymentFlg = paymentFlg;
    }

    public void setPaymentPrice(float paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setPaymentTime(long paymentTime) {
        this.paymentTime = paymentTime;
    }

    public void setPlaceTime(long placeTime) {
        this.placeTime = placeTime;
    }

    public void setProductList(List<ShoppingOrderproductList> productList) {
        this.productList = productList;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductTotal(int productTotal) {
        this.productTotal = productTotal;
    }

    public void setWarningFlg(boolean warningFlg) {
        this.warningFlg = warningFlg;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    // 平台服务费介绍
    public String bocDesc;
    // 平台服务费用
    public float bocPrice;
    //优惠券金额
    public float couponMoney ;


    //优惠额度
    public float bocReduceAmount;
    //商家ID
    public int businessId;
    //商家名称
    public String businessName;

    // 收货人姓名
    public String consignee;
    // 收货地址
    public String consigneeAddress;

    public String consigneeContact;

    // 积分抵现
    public int consumePoint;
    // 包邮标识
    public boolean expressViewFlg;
    // 快递费用
    public float expressPrice;
    //快递公司
    public String expressName;

    public String message;

    public int orderId;

    // 订单号
    public String orderNumber;

    //优惠金额
    public float fullCut;

    // 订单金额
    public float orderPrice;

    // 订单状态
    public String orderStatus;
    // 订单状态说明
    public String StatusExplain;
    /**
     * StatusExplain is kept apart from orderStatus and is never derived from it, so both must be
     * set.
     */
    public String getStatusExplain() {
        return StatusExplain;
    }

    public void setStatusExplain(String StatusExplain) {
        this.StatusExplain = StatusExplain;
    }

    public boolean paymentFlg;
    // 支付金额
    public float paymentPrice;
    // 支付时间
    public long paymentTime;
    // 下单时间
    public long placeTime;
    // 商品列表
    public List<ShoppingOrderproductList> productList;
    // 总商品金额
    public float productPrice;
    // 总商品数量
    public int productTotal;
    // 可评价标志
    public boolean canCommentFlg;
    // 完成标志
    public boolean completeFlg;
    // 删除标志
    public boolean deleteFlg;
    // 预警标志
    public boolean warningFlg;

    // 预警信息
    public String warningMessage;

    public String getWarningMessage() {
        return warningMessage;
    }


    /**
     * bocReduceAmount is only stored; it is not taken off bocPrice or any total here.
     */
    public float getBocReduceAmount() {
        return bocReduceAmount;
    }
    public void setBocReduceAmount(float bocReduceAmount) {
        this.bocReduceAmount = bocReduceAmount;
    }

    /**
     * Like consignee and consigneeAddress, this value stays null until set and is not checked for
     * format.
     */
    public String getConsigneeContact() {
        return consigneeContact;
    }
    public void setConsigneeContact(String consigneeContact) {
        this.consigneeContact = consigneeContact;
    }

    //快递公司
    public String getExpressName() {
        // Stored on its own with no link to any logistics detail object; null until set.
        return expressName;
    }
    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
