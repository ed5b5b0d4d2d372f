/*
 * Request body that carries only a phone number, which is added to the data object under phoneNo
 * after the base class content.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class ThirdPartyBindJson extends BaseRequestJson {

    private String phoneNo;

    public ThirdPartyBindJson(String phoneNo) {
        super();
        this.phoneNo = phoneNo;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("phoneNo", phoneNo);
    }
}
