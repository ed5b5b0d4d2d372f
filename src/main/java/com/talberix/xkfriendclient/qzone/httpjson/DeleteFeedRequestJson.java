/*
 * Builds the data part of a request to delete a feed item: the source id, user id and type.
 */
package com.talberix.xkfriendclient.qzone.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class DeleteFeedRequestJson extends BaseRequestJson{
    private long mSourceId;
    private long mUserId;
    private int mType;

    public DeleteFeedRequestJson(long sourceId, long userId, int type) {
        this.mSourceId = sourceId;
        this.mUserId = userId;
        this.mType = type;
    }

    @Override
    protected void buildChildJsonContent() {
        // Unlike the other requests here, there is no try/catch, so an exception from put reaches
        // the caller.
        mDataJsonObj.put("sourceId", mSourceId);
        mDataJsonObj.put("userId", mUserId);
        mDataJsonObj.put("type", mType);
    }
}
