/*
 * Builds a detail request for one circle, identified by its long id under quanId.
 */
package com.talberix.http.request.json;

/**
 * @desc：圈子详情json
 *
 */
public class QuanDetailRequestJson extends BaseRequestJson {
    /**
     * 圈子Id
     */
    private long quanId;

    public QuanDetailRequestJson(long quanId) {
        this.quanId = quanId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("quanId", quanId);
    }
}
