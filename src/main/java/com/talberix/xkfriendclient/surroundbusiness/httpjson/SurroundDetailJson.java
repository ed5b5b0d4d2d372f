/*
 * Carries one business id and, in buildChildJsonContent, writes it into mDataJsonObj under
 * service_id, a key that differs from the field name.
 */
package com.talberix.xkfriendclient.surroundbusiness.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class SurroundDetailJson extends BaseRequestJson
{
    private long bussinessId;
    public SurroundDetailJson(long bussinessId)
    {
        this.bussinessId=bussinessId;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("service_id",bussinessId);
    }
}
