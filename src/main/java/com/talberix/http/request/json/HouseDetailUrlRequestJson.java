package com.talberix.http.request.json;

/**
 * 各中介详情网页
 */
public class HouseDetailUrlRequestJson extends BaseRequestJson {
    private long vagId;
    public HouseDetailUrlRequestJson(long vagId){
        this.vagId = vagId;
    }
    @Override
    protected void buildChildJsonContent() {
        // The only key sent is vagId, taken from the constructor.
        mDataJsonObj.put("vagId", vagId);
    }
}
