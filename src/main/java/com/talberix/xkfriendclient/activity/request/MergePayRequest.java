/*
 * Request body holding a single numeric order id, sent under "orderId" after the base class builds
 * its content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class MergePayRequest extends BaseRequestJson {
    private int orderId;

    public MergePayRequest(int orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("orderId", orderId);
    }
}
