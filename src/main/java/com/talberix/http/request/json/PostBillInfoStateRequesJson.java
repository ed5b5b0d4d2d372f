/*
 * Builds the request that asks whether a payment identified by the tn value has succeeded.
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

/**
 *
 * @desc：获取账单信息请求json
 *
 */
public class PostBillInfoStateRequesJson extends BaseRequestJson {
    private String mTn;

    /**
     * @desc 查询银联是否支付成功
     */
    public PostBillInfoStateRequesJson(String tn) {
        mTn = tn;
    }

    /**
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        // An exception from put is logged and swallowed, so the request is built without tn
        // instead of failing.
        try {
            mDataJsonObj.put("tn", mTn);
        } catch (IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        } catch (IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }

    }

}
