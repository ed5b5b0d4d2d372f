/*
 * Collects the order, product, property and express ids plus the tracking number for a
 * logistics-details request.
 */
package com.talberix.http.request.json;

public class LogisticsDetailsInfoRequestJson extends BaseRequestJson {
    private int orderId;//订单id
    private long productId;
    /**
     * Sent under the longer key busProductCustomizationPropertyId, not propertyId.
     */
    private long propertyId;
    private int expressId;//快递公司id
    private String expressNo;//快递单号

    public LogisticsDetailsInfoRequestJson(int orderId, long productId, long propertyId, int expressId, String expressNo) {
        this.orderId = orderId;
        this.productId = productId;
        this.propertyId = propertyId;
        this.expressId = expressId;
        this.expressNo = expressNo;
    }

    @Override
    protected void buildChildJsonContent() {
        // These puts have no try block, so if any of them throws, the rest are not added and the
        // exception reaches the caller.
        mDataJsonObj.put("orderId", orderId);
        mDataJsonObj.put("productId", productId);
        mDataJsonObj.put("expressId", expressId);
        mDataJsonObj.put("busProductCustomizationPropertyId", propertyId);
        mDataJsonObj.put("expressNo", expressNo);

    }
}
