/*
 * Paged list request by user and type: indexPage, pageSize, userId and type are written into the
 * inherited data object after the base class's own content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class ListEassyRequest extends BaseRequestJson{

    private int indexPage;
    private int pageSize;
    private String type;
    private String userId;

    /**
     * userId precedes type in this parameter list; both are strings, so their order at call sites
     * decides which key each value lands under.
     */
    public ListEassyRequest(int indexPage, int pageSize, String userId, String type) {
        this.indexPage = indexPage;
        this.pageSize = pageSize;
        this.userId = userId;
        this.type= type;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("type", type);
    }
}
