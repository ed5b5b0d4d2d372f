/*
 * Request body holding one goods id, which buildParamJsonContent writes into mDataJsonObj under
 * the key id.
 */
package com.talberix.xkfriendclient.usedidle.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class IdleGoodsDetailRequestJson extends BaseRequestJson {
    public IdleGoodsDetailRequestJson(long id) {
        this.id = id;
    }

    private long id;
    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("id", id);
    }
}
