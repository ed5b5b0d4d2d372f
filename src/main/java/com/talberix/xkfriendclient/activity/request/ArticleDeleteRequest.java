/*
 * Request body for deleting an essay: the user id and essay id given to the constructor are
 * written into the inherited data object once the base class has built its own child content.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 个人主页-》删除文章
 */

public class ArticleDeleteRequest extends BaseRequestJson {

    private String userId;
    private String essayId;

    public ArticleDeleteRequest(String userId, String essayId) {
        this.userId = userId;
        this.essayId = essayId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("essayId",essayId);
    }
}
