/*
 * Request body for the coupon list of one business and one product, sending businessId as an int
 * and productId as a long after the base content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class ShoppingCouponListRequest extends BaseRequestJson {

    private int businessId;

    private long productId;

    public ShoppingCouponListRequest(int businessId, long productId) {
        this.businessId = businessId;
        this.productId = productId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();

        mDataJsonObj.put("businessId", businessId);
        mDataJsonObj.put("productId",productId);
    }
}
