/*
 * Builds an after-sales request for one product line in an order. It puts the order id, the
 * product id and the product configuration id.
 */
package com.talberix.http.request.json;

/**
 * 订单售后服务 json
 *
 */
public class ShoppingOrderCustomerServiceRequestJson extends BaseRequestJson {

    /**
     * 订单Id
     */
    private int orderId;
    /**
     * 产品Id
     */
    private long productId;
    /**
     * 产品规格Id
     */
    private long propertyId;

    /**
     * 功能描述：构造函数
     * @param orderId 订单Id
     * @param productId 产品Id
     * @param propertyId 产品规格Id
     */
    public ShoppingOrderCustomerServiceRequestJson(int orderId, long productId,
            long propertyId) {
        this.orderId = orderId;
        this.productId = productId;
        this.propertyId = propertyId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("orderId", Integer.valueOf(orderId));
        mDataJsonObj.put("productId", Long.valueOf(productId));
        // The configuration id is sent under busProductCustomizationPropertyId, not propertyId.
        mDataJsonObj.put("busProductCustomizationPropertyId", Long.valueOf(propertyId));

    }

}
