/*
 * Parses a praise response. The base class first checks the envelope, then the object under
 * baseQuanPraiseInfo in the data part becomes a BasePraiseInfo.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BasePraiseInfo;
import com.talberix.http.response.BaseJsonResult;

public class ClickPraiseResponseJson extends BaseJsonResult {

    public BasePraiseInfo mPriseInfo;

    /**
     * The boolean result is dropped. If parsing fails, mPriseInfo stays null, so callers must
     * check it.
     */
    public ClickPraiseResponseJson(String jsonstring) {
        parseFromString(jsonstring);
    }

    @Override
    protected boolean parseFromString(String jsonString) {
        if (false == super.parseFromJsonObject(JSON.parseObject(jsonString))) {
            return false;
        }

        if (null != mDataObj) {
            // The object is passed on exactly as read, without a check for a missing key.
            JSONObject userInfoOfJsonObject = mDataObj.getJSONObject("baseQuanPraiseInfo");
            mPriseInfo = new BasePraiseInfo(userInfoOfJsonObject);
        }
        return true;
    }
}
