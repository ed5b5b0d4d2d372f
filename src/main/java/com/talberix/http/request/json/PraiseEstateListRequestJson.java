/*
 * Builds a paged request for praise entries about a property. It puts the user id, the property id
 * and the page size.
 */
package com.talberix.http.request.json;

/**
 * 物业表扬列表请求json
 * @Package com.talberix.http.request.json.PraiseEstateListRequestJson
 */
public class PraiseEstateListRequestJson extends BaseRequestJson {
    private long userId;
    private long propertyId;
    private int pageSize;

    public PraiseEstateListRequestJson(long userId, long propertyId, int pageSize) {
        this.userId = userId;
        this.propertyId = propertyId;
        this.pageSize = pageSize;
    }

    @Override
    protected void buildChildJsonContent() {
        // The values are passed to put as primitives, with no checks on range or zero.
        this.mDataJsonObj.put("userId", userId);
        this.mDataJsonObj.put("propertyId", propertyId);
        this.mDataJsonObj.put("pageSize", pageSize);
    }
}
