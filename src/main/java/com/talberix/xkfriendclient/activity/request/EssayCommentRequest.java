/*
 * Request body for posting a comment on an essay, carrying the user id, the comment text, a flag
 * string and the essay id.
 */
package com.talberix.xkfriendclient.activity.request;

import com.talberix.http.request.json.BaseRequestJson;

public class EssayCommentRequest extends  BaseRequestJson{


    private String userId;
    private String content;
    private String flag;
    private String essayId;

    /**
     * Values are stored as given, with no check for null or empty text; flag is kept and sent as a
     * string.
     */
    public EssayCommentRequest(String userId, String content, String flag, String essayId) {
        this.userId = userId;
        this.content = content;
        this.flag = flag;
        this.essayId = essayId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("flag",flag);
        mDataJsonObj.put("content",content);
        mDataJsonObj.put("essayId",essayId);
    }

}
