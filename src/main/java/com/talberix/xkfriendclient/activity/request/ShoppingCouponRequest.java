/*
 * Coupon request whose int couponId and long userId are written into the inherited data object.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 优惠券Request
 */

public class ShoppingCouponRequest extends BaseRequestJson {

    private int couponId;
    private long userId;

    public ShoppingCouponRequest(int couponId, long userId) {
        this.couponId = couponId;
        this.userId = userId;

    }

    /**
     * Unlike the other requests here, the values are added in the param-building step rather than
     * the child-content step.
     */
    @Override
    protected void buildParamJsonContent() {
        super.buildParamJsonContent();
        mDataJsonObj.put("couponId", couponId);
        mDataJsonObj.put("userId",userId);

    }
}
