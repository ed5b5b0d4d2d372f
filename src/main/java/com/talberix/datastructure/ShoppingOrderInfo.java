/*
 * Holds a summary of one order: amounts, flags, status text, a merge-payment value, a list of
 * ShoppingOrderProduct and the seller's id and name in an inner ShoppingbusinessInfo. Most data
 * sits in public fields that also have getters and setters; only getBusinessInfo does more than
 * pass a value through, making an empty seller object on first read when none is set. Each boolean
 * flag has both a get-prefixed and an is-prefixed getter reading the same field.
 */
package com.talberix.datastructure;

import java.util.List;

/**
 * 订单
 *
 */

public class ShoppingOrderInfo {
    /**
     * Unlike most fields of this class these two are private, so they can only be reached through
     * their accessors.
     */
    private String bocDesc;
    private float bocPrice;


    public String getBocDesc() {
        return bocDesc;
    }

    public float getBocPrice() {
        return bocPrice;
    }

    /**
     * Creates and keeps an empty ShoppingbusinessInfo when the field is null, so this getter never
     * returns null: with nothing set, getBusinessInfo().getBusinessId() gives 0, and later calls
     * return that same object.
     */
    public ShoppingbusinessInfo getBusinessInfo() {
        if(businessInfo == null){
            businessInfo = new ShoppingbusinessInfo();
        }
        return businessInfo;
    }

    /**
     * Gives the same value as isCanCommentFlg below; both getter styles exist for every flag and
     * read one shared field.
     */
    public boolean getCanCommentFlg() {
        return canCommentFlg;
    }

    public boolean getCompleteFlg() {
        return completeFlg;
    }

    public int getConsumePoint() {
        return consumePoint;
    }

    public boolean getDeleteFlg() {
        return deleteFlg;
    }

    public float getExpressPrice() {
        return expressPrice;
    }

    public boolean getExpressViewFlg() {
        return expressViewFlg;
    }
    //是否合并付款
    private int mergePay;
    /**
     * An int rather than a boolean; no values are defined or checked here, and it is 0 until set.
     */
    public int getMergePay() {
        return mergePay;
    }
    public int getOrderId() {
        return orderId;
    }

    public float getOrderPrice() {
        return orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public boolean getPaymentFlg() {
        return paymentFlg;
    }

    public float getPaymentPrice() {
        return paymentPrice;
    }

    /**
     * Returns the stored list itself, or null if unset; there is no lazy creation here as there is
     * for businessInfo.
     */
    public List<ShoppingOrderProduct> getProductList() {
        return productList;
    }

    public int getProductTotal() {
        return productTotal;
    }

    public boolean getWarningFlg() {
        return warningFlg;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public boolean isCanCommentFlg() {
        return canCommentFlg;
    }

    public boolean isCompleteFlg() {
        return completeFlg;
    }

    public boolean isDeleteFlg() {
        return deleteFlg;
    }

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

    /**
     * Passing null is allowed; the next getBusinessInfo call then builds a fresh empty object
     * without the earlier id and name.
     */
    public void setBusinessInfo(ShoppingbusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setCanCommentFlg(boolean canCommentFlg) {
        this.canCommentFlg = canCommentFlg;
    }

    public void setCompleteFlg(boolean completeFlg) {
        this.completeFlg = completeFlg;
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

    public void setOrderId(int orderId) {
        this.orderId = orderId;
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

    public void setProductList(List<ShoppingOrderProduct> productList) {
        this.productList = productList;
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

    public void setMergePay(int mergePay) {
        this.mergePay = mergePay;
    }



    /**
     * Non-static, so it needs an order to be made; getBusinessInfo supplies the current order as
     * the enclosing instance.
     */
    public class ShoppingbusinessInfo{
        public int businessId;
        public String businessName;
        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
    }



    /**
     * Public, so reading it directly skips the lazy creation in getBusinessInfo and can still give
     * null.
     */
    public ShoppingbusinessInfo businessInfo;
    // 可评价标志
    public boolean canCommentFlg;
    // 完成标志
    public boolean completeFlg;
    // 积分抵现
    public int consumePoint;
    // 删除标志
    public boolean deleteFlg;
    // 包邮标识
    public boolean expressViewFlg;
    // 快递费用
    public float expressPrice;

    // 订单ID
    public int orderId;
    // 订单金额
    public float orderPrice;
    // 订单状态
    public String orderStatus;
    /**
     * paymentFlg is set apart from paymentPrice; a price of 0 says nothing about the flag.
     */
    public boolean paymentFlg;
    // 支付金额
    public float paymentPrice;
    // 商品列表
    public List<ShoppingOrderProduct> productList;
    // 总商品数量
    public int productTotal;


    //订单是否在预警范围内
    public boolean warningFlg;

    //预警信息
    public String warningMessage;


}
