/*
 * Request body with vagId and userId, written after the base buildChildJsonContent. The
 * constructor takes vagId first, so callers must pass the two longs in that order.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliOpenYesOrRequestJson extends BaseRequestJson {
    private long vagId;
    private long userId;

    public LinliOpenYesOrRequestJson(long vagId,long userId) {
        this.vagId = vagId;
        this.userId = userId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("vagId",vagId);
        mDataJsonObj.put("userId",userId);
    }
}
