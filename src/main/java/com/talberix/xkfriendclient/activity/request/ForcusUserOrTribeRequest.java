/*
 * Request body naming a user or tribe by a numeric id, together with the acting user id and a type
 * string, all copied into the inherited data object.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class ForcusUserOrTribeRequest extends BaseRequestJson {
    private int essayUserOrTribeId;
    private String userId;
    private String type;

    public ForcusUserOrTribeRequest(int essayUserOrTribeId, String userId, String type) {
        this.essayUserOrTribeId = essayUserOrTribeId;
        this.userId = userId;
        this.type = type;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        // The target id is sent as a number, while userId is sent as a string.
        mDataJsonObj.put("essayUserOrTribeId",essayUserOrTribeId);
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("type",type);
    }
}
