/*
 * Plain mutable bean of five fields, each read and written through one getter and setter pair.
 * Nothing is computed or checked, so a field never set keeps its default of null, 0.0f or false.
 */
package com.talberix.datastructure;

/**
 * 提交订单后需要返回的数据
 */
public class ShoppingSubmittOrderInfo {
    private String bocDesc;
    private float bocPrice;
    private String orderId;
    private float paymentPriceTotal;
    private boolean successFlg;

    public String getBocDesc() {
        return bocDesc;
    }

    public float getBocPrice() {
        return bocPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getPaymentPriceTotal() {
        return paymentPriceTotal;
    }

    /**
     * The is prefix makes JavaBean-style tools see a boolean property named successFlg.
     */
    public boolean isSuccessFlg() {
        return successFlg;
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

    public void setPaymentPriceTotal(float paymentPriceTotal) {
        this.paymentPriceTotal = paymentPriceTotal;
    }

    public void setSuccessFlg(boolean successFlg) {
        this.successFlg = successFlg;
    }
}
