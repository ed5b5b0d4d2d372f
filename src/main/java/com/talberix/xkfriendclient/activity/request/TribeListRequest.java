/*
 * Paged tribe list request for one user, copying userId and the two paging ints into the inherited
 * data object.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class TribeListRequest extends BaseRequestJson {
    private String userId;
    private int indexsize;
    private int pagesize;

    public TribeListRequest(String userId, int indexsize, int pagesize) {
        this.userId = userId;
        this.indexsize = indexsize;
        this.pagesize = pagesize;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userId", userId);
        // The keys are camel-cased, "indexSize" and "pageSize", although the fields are all lower
        // case.
        mDataJsonObj.put("indexSize", indexsize);
        mDataJsonObj.put("pageSize", pagesize);
    }
}
