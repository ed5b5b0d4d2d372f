/*
 * Parses a refund reply by copying paySuccess from the data section into the field of the same
 * name. getIntValue makes it 0 when the key is missing, and it also stays 0 without a data
 * section.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;

public class RefundResponseJson extends BaseJsonResult {

    public int paySuccess;

    public RefundResponseJson(String data) {
        parseFromString(data);
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
            return false;
        if (mDataObj != null) {
            paySuccess = mDataObj.getIntValue("paySuccess");
        }
        return true;
    }
}
