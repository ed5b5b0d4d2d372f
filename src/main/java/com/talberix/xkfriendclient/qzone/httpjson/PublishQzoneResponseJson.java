/*
 * Parses a publish response. After the base class checks the envelope, the whole data object
 * becomes one PublishQzoneInfo.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.alibaba.fastjson.JSON;
import com.talberix.http.response.BaseJsonResult;
import com.talberix.xkfriendclient.qzone.model.PublishQzoneInfo;

public class PublishQzoneResponseJson extends BaseJsonResult {

    public PublishQzoneInfo mQzoneInfo;

    public PublishQzoneResponseJson(String jsonstring) {
        parseFromString(jsonstring);
    }

    @Override
    protected boolean parseFromString(String jsonString) {
        if (false == super.parseFromJsonObject(JSON.parseObject(jsonString))) {
            return false;
        }

        if (null != mDataObj) {
            // The data object itself is passed in, not a key inside it. mQzoneInfo stays null when
            // there is no data or the base parse fails.
            mQzoneInfo = new PublishQzoneInfo(mDataObj);
        }
        return true;
    }
}
