/*
 * Paged request carrying two user ids, userId and myUserId, plus page index and page size, all
 * written into the inherited data object after the base content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class UserInformationRequest extends BaseRequestJson{

    private int indexPage;
    private int pageSize;
    private String userId;
    private String myUserId;

    /**
     * The two user ids come before the paging ints; both are strings, so their order at call sites
     * decides which is sent as which.
     */
    public UserInformationRequest(String userId, String myUserId, int indexPage, int pageSize) {
        this.indexPage = indexPage;
        this.pageSize = pageSize;
        this.userId = userId;
        this.myUserId = myUserId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("myUserId", myUserId);
    }
}
