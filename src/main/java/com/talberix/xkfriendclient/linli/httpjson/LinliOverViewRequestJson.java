/*
 * Request body carrying one userId, written in the buildParamJsonContent hook.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliOverViewRequestJson extends BaseRequestJson {
    private long userId;

    public LinliOverViewRequestJson (long userId) {
        this.userId = userId;
    }

    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("userId", userId);
    }
}
