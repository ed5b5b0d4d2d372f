package com.talberix.http.request.json;

/**
 * Only the numeric userId is sent in this request.
 */
public class HasPraiseEstateRequestJson extends BaseRequestJson {
    private long userId;

    public HasPraiseEstateRequestJson(long userId){
        this.userId = userId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", userId);
    }
}
