/*
 * Request body for a dynamic-detail lookup: the constructor's first id becomes currentUserId and
 * the second becomes userId, and only these two keys are written, without calling the base method.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliDynamicDetailJson extends BaseRequestJson{
    private long currentUserId;
    private long userId;

    public LinliDynamicDetailJson(long userId, long linliUserId) {
        this.currentUserId = userId;
        this.userId = linliUserId;
    }

    @Override
    protected void buildChildJsonContent() {
       mDataJsonObj.put("currentUserId",currentUserId);
       mDataJsonObj.put("userId",userId);
    }
}
