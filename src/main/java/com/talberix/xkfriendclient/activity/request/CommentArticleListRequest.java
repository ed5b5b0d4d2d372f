/*
 * Paged request for the comments of one essay; essayId, indexPage and pageSize are added to the
 * inherited data object after the base content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class CommentArticleListRequest extends BaseRequestJson {

    private int indexPage;
    private int pageSize;
    private String essayId;

    /**
     * The essay id comes first here, ahead of the two paging ints.
     */
    public CommentArticleListRequest(String essayId, int indexPage, int pageSize) {
        this.essayId = essayId;
        this.indexPage = indexPage;
        this.pageSize = pageSize;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("essayId", essayId);
        mDataJsonObj.put("indexPage", indexPage);
        mDataJsonObj.put("pageSize", pageSize);
    }
}
