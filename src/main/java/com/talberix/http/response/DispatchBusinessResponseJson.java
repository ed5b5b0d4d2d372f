/*
 * Turns the businessList array of a reply into DispatchBusinessInfo beans. parseFromString pulls
 * the array back out as JSON text and lets fastjson bind it by field name, and the getter and
 * setter expose or replace the resulting list.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.DispatchBusinessInfo;

import java.util.List;

public class DispatchBusinessResponseJson extends BaseJsonResult {

    private List<DispatchBusinessInfo> businessList;

    public DispatchBusinessResponseJson(String json) {
        parseFromString(json);
    }

    public List<DispatchBusinessInfo> getBusinessList() {
        return businessList;
    }

    @Override
    protected boolean parseFromString(String json) {
        JSONObject jobj = JSON.parseObject(json);
        if (!super.parseFromJsonObject(jobj))
            return false;

        if (null != mDataObj) {
            // Turning the array back into a string lets JSON.parseArray do the bean mapping. If
            // the key is missing, the list stays null rather than becoming empty.
            String businessListInfos = mDataObj.getString("businessList");
            businessList = JSON.parseArray(businessListInfos,DispatchBusinessInfo.class);
        }
        return true;
    }

    public void setBusinessList(List<DispatchBusinessInfo> businessList) {
        this.businessList = businessList;
    }
}
