/*
 * Paged list request filtered by user, type and tribe; the five constructor values are copied into
 * the inherited data object when the base class builds child content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class ArticleListRequest extends BaseRequestJson {

    private int indexPage;
    private int pageSize;
    private String type;
    private String userId;
    private String tribeId;

    /**
     * userId comes before type here, though the fields are declared the other way round; both are
     * strings, so swapping them at a call site compiles but sends each under the other key.
     */
    public ArticleListRequest(int indexPage, int pageSize, String userId, String type, String tribeId) {
        this.indexPage = indexPage;
        this.pageSize = pageSize;
        this.userId = userId;
        this.type= type;
        this.tribeId = tribeId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("type", type);
        mDataJsonObj.put("tribeId", tribeId);
    }
}
