/*
 * Binds the orderDetail object of a reply to a single DispatchOrderDetailsInfo bean. The
 * constructor parses at once, and getInfo returns the result, or null when the base parse fails or
 * mDataObj is absent.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DispatchOrderDetailsInfo;

public class DispatchOrderDetailsResponse extends BaseJsonResult {

    private DispatchOrderDetailsInfo info;

    public DispatchOrderDetailsResponse(String json) {
        parseFromString(json);
    }

    public DispatchOrderDetailsInfo getInfo() {
        return info;
    }

    @Override
    protected boolean parseFromString(String json) {
        JSONObject jobj = JSON.parseObject(json);
        if (!super.parseFromJsonObject(jobj))
            return false;

        if (null != mDataObj) {
            // The object is fetched as text and parsed again so that fastjson maps its fields onto
            // the bean class.
            String businessListInfos = mDataObj.getString("orderDetail");
            info = JSON.parseObject(businessListInfos,DispatchOrderDetailsInfo.class);
        }
        return true;
    }

    public void setInfo(DispatchOrderDetailsInfo info) {
        this.info = info;
    }
}
