/*
 * Builds a request that carries only a village id under vagId.
 */
package com.talberix.http.request.json;

public class PropertyInfoRequest extends BaseRequestJson {

    public long mVagId;

    public PropertyInfoRequest(long vagId) {
        mVagId = vagId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("vagId", mVagId);
    }

}
