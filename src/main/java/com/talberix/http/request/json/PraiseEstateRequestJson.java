/*
 * Builds the request that posts a praise message for a user. It puts the user id and the text
 * content.
 */
package com.talberix.http.request.json;

/**
 * 物业表扬请求json
 * @Package com.talberix.http.request.json.PraiseEstateRequestJson
 */
public class PraiseEstateRequestJson extends BaseRequestJson {
    /**
     * 赞成功内容
     */
    private String content;
    /**
     * 用户id
     */
    private long userId;

    public PraiseEstateRequestJson(String content, long userId) {
        this.content = content;
        this.userId = userId;
    }

    @Override
    protected void buildChildJsonContent() {
        // The content is passed as given, so a null or empty string reaches put unchanged.
        this.mDataJsonObj.put("userId", userId);
        this.mDataJsonObj.put("content", content);
    }
}
