/*
 * Request body for publishing a news post: title, body text, image count, poster id, vag_id and
 * qpic_id.
 */
package com.talberix.xkfriendclient.linlinews.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliSendNewsJson extends BaseRequestJson {
    String newsTitle;
    String newsContext;
    int image_count;
    long user_id;
    long vag_id;
    String qpic_id;
    
    public LinliSendNewsJson(String newsTitle,String newsContext,int image_count,long user_id, long vag_id,String qpic_id)
    {
        this.newsTitle = newsTitle;
        this.newsContext = newsContext;
        this.image_count = image_count;
        this.user_id = user_id;
        this.vag_id = vag_id;
        this.qpic_id = qpic_id;
    }


    @Override
    protected void buildChildJsonContent() {
        // The superclass step runs first, then these six keys are added.
        super.buildChildJsonContent();
        // Keys mix camelCase and snake_case exactly as the fields are named; image_count is sent
        // as given, not counted from qpic_id.
        mDataJsonObj.put("newsTitle", this.newsTitle);
        mDataJsonObj.put("newsContext", this.newsContext);
        mDataJsonObj.put("image_count", this.image_count);
        mDataJsonObj.put("user_id", this.user_id);
        mDataJsonObj.put("vag_id", this.vag_id);
        mDataJsonObj.put("qpic_id", this.qpic_id);
    }

    
}
