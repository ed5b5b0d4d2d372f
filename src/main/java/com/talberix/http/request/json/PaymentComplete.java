/*
 * Builds the payment-completed request from an order id, a price and a payment type, all held in
 * public fields.
 */
package com.talberix.http.request.json;

/**
 * 支付完成请求json
 *
 */
public class PaymentComplete extends BaseRequestJson {
    public String mOrderId;
    public float mPrice;
    public String mType;

    /**
     *
     * 功能描述：构造函数
     *
     * @param orderId
     * @param price
     * @param type
     */
    public PaymentComplete(String orderId, float price, String type) {
        mOrderId = orderId;
        mPrice = price;
        mType = type;
    }

    /**
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("orderId", mOrderId);
        // The price goes out boxed as a Float. The type field is sent under the key payType, not
        // type.
        mDataJsonObj.put("price", Float.valueOf(mPrice));
        mDataJsonObj.put("payType", mType);
    }

}
