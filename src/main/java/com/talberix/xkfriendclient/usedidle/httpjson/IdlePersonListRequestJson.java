/*
 * Request body for one page of a user's list. buildParamJsonContent writes userId, pageIndex and
 * pageSize into mDataJsonObj.
 */
package com.talberix.xkfriendclient.usedidle.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class IdlePersonListRequestJson extends BaseRequestJson {
    /**
     * pageIndex comes before pageSize here, so swapping the two int arguments still compiles but
     * sends the wrong page.
     */
    public IdlePersonListRequestJson(long userId,int pageIndex,  int pageSize) {
        this.userId = userId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    private long userId;
    private int pageSize;
    private int pageIndex;

    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("pageIndex", pageIndex);
        mDataJsonObj.put("pageSize", pageSize);
    }
}
