/*
 * Parses a modify-group reply through the base envelope check alone, returning true whenever that
 * check passes, whether or not a data section is present.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;

public class ModifyGroupInfoResponseJson extends BaseJsonResult {

    public ModifyGroupInfoResponseJson(String data) {
        parseFromString(data);
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
            return false;
        if (mDataObj != null) {

        }

        return true;
    }
}
