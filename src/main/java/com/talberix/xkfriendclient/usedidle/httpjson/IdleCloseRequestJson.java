/*
 * Request body for a goods id and a status value, which buildParamJsonContent writes into
 * mDataJsonObj under the keys id and status.
 */
package com.talberix.xkfriendclient.usedidle.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class IdleCloseRequestJson extends BaseRequestJson {

    public IdleCloseRequestJson(long id, int status) {
        this.id = id;
        this.status = status;
    }

    private long id;
    private int status;

    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("id", id);
        mDataJsonObj.put("status", status);
    }
}
