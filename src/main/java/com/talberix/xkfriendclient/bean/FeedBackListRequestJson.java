/*
 * Builds the request for one page of a user's feedback records from the user id, page index and
 * page size given to the constructor.
 */
package com.talberix.xkfriendclient.bean;

import com.talberix.http.request.json.BaseRequestJson;

public class FeedBackListRequestJson extends BaseRequestJson {
    private long userId;
    private int indexPage;
    private int pageSize;

    public FeedBackListRequestJson(long userId, int indexPage, int pageSize) {
        this.userId = userId;
        this.indexPage = indexPage;
        this.pageSize = pageSize;
    }

    /**
     * Writes the three values into mDataJsonObj, inherited from BaseRequestJson, under the keys
     * userId, indexPage and pageSize.
     */
    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize", pageSize);
    }
}
