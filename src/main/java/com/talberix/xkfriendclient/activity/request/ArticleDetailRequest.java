/*
 * Request body carrying a single tribe id, written under "tribeId" into the inherited data object
 * after the base content is built.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class ArticleDetailRequest extends  BaseRequestJson{
    private String tribeId;

    public ArticleDetailRequest(String tribeId) {
        this.tribeId = tribeId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("tribeId", tribeId);
    }

}
