/*
 * Parses the categoryList of a reply into DispatchBusinessTypeConfigInfo beans by the same
 * text-then-bind route as the business list parser. The result is exposed through getmList and
 * setmList.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DispatchBusinessTypeConfigInfo;

import java.util.List;

public class DispatchBusinessTypeConfigResponseJson extends BaseJsonResult {

    /**
     * Null until a parse with mDataObj present assigns it. A missing categoryList also leaves it
     * null rather than empty.
     */
    private List<DispatchBusinessTypeConfigInfo> mList;

    public DispatchBusinessTypeConfigResponseJson(String json) {
        parseFromString(json);
    }

    public List<DispatchBusinessTypeConfigInfo> getmList() {
        return mList;
    }

    @Override
    protected boolean parseFromString(String json) {
        JSONObject jobj = JSON.parseObject(json);
        if (!super.parseFromJsonObject(jobj))
            return false;

        if (null != mDataObj) {
            String businessListInfos = mDataObj.getString("categoryList");
            mList = JSON.parseArray(businessListInfos, DispatchBusinessTypeConfigInfo.class);
        }
        return true;
    }

    public void setmList(List<DispatchBusinessTypeConfigInfo> mList) {
        this.mList = mList;
    }
}
