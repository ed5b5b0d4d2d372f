/*
 * Builds the data part of a praise request by putting quanId, userId, status and type into
 * mDataJsonObj from BaseRequestJson.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;
import com.talberix.util.MusicLog;

public class ClickPraiseRequestJson extends BaseRequestJson {
    // "quanId":1,"userId":21321321,"status":1,"type":1
    private long mQzoneId;
    private long mUserId;
    private short mStatus;
    private int mType;

    public ClickPraiseRequestJson(long qzoneId, long user_Id, short status, int type) {
        this.mQzoneId = qzoneId;
        this.mUserId = user_Id;
        this.mStatus = status;
        this.mType = type;
    }

    @Override
    protected void buildChildJsonContent() {
        // Exceptions are logged and not rethrown. If one put fails, the puts after it are skipped
        // and the request goes out without those keys.
        try {
            mDataJsonObj.put("quanId", mQzoneId);
            mDataJsonObj.put("userId", mUserId);
            mDataJsonObj.put("status", mStatus);
            mDataJsonObj.put("type", mType);
        } catch(IllegalArgumentException e) {
            MusicLog.printLog("talberix", e);
        }catch(IllegalStateException e) {
            MusicLog.printLog("talberix", e);
        }
    }
}
