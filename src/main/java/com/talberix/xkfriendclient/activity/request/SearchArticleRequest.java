/*
 * Paged keyword search request: page index, page size, user id and keyword go into the inherited
 * data object after the base content is built.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class SearchArticleRequest extends BaseRequestJson {

    private int indexPage;
    private int pageSize;
    private String type;
    private  String userId;
    private  String keyword;

    public SearchArticleRequest(int indexPage, int pageSize, String userId, String keyword) {
        this.indexPage = indexPage;
        this.pageSize = pageSize;
        this.userId = userId;
        this.keyword= keyword;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("userId",userId);
        // The key is spelled "keyWord" with a capital W, unlike the field, so the field name
        // cannot be used as the key.
        mDataJsonObj.put("keyWord", keyword);
    }
}
