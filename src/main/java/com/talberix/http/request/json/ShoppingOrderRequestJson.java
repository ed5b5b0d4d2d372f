package com.talberix.http.request.json;

/**
 * 我的 团购订单 json
 *
 */
public class ShoppingOrderRequestJson extends BaseRequestJson {

    /**
     * 用户Id
     */
    private long userId;

    /**
     * 订单状态。all:全部，notpay:未付款，paid:已付款(未消费)，consumed:已消费，refund:已退款,
     */
    private String status;

    /**
     * 最后一个订单号 第一次请求传0
     */
    private int lastId;

    /**
     * 功能描述：构造函数
     * @param userId 用户Id
     * @param status 订单状态 all:全部，notpay:未付款，paid:已付款(未消费)，consumed:已消费，refund:已退款,
     * @param lastId 最后一个订单号 第一次请求传0
     */
    public ShoppingOrderRequestJson(long userId, String status, int lastId) {
        this.userId = userId;
        this.status = status;
        this.lastId = lastId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", Long.valueOf(userId));
        mDataJsonObj.put("status", status);
        mDataJsonObj.put("lastId", Integer.valueOf(lastId));

    }

}
