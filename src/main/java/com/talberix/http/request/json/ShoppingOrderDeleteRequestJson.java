/*
 * Builds the request that deletes an order, identified by its int order id.
 */
package com.talberix.http.request.json;

/**
 * 我的 删除支付未超时订单 json
 *
 */
public class ShoppingOrderDeleteRequestJson extends BaseRequestJson {

    /**
     * 订单Id
     */
    private int orderId;

    /**
     * 功能描述：构造函数
     * @param orderId 订单Id
     */
    public ShoppingOrderDeleteRequestJson(int orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("orderId", Integer.valueOf(orderId));

    }

}
