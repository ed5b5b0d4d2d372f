/*
 * Builds a request whose only data is a single int order id, put under orderId.
 */
package com.talberix.http.request.json;

/**
 * 根据订单号请求的json
 *
 */
public class OrderIdRequestJson extends BaseRequestJson {
    /**
     * 根据订单号请求
     */
    private int mOrderId;

    /**
     *
     * 功能描述：构造函数
     *
     * @param orderId 订单号
     */
    public OrderIdRequestJson(int orderId) {
        mOrderId = orderId;
    }

    /**
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("orderId", Integer.valueOf(mOrderId));
    }

}
