/*
 * Request body that pairs a user id with an essay id, written under "userId" and "essayId" once
 * the base content has been built.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class EssayListRequest extends BaseRequestJson {
    private String userId;
    private String essayId;

    public EssayListRequest(String userId, String essayId) {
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
