/*
 * Request body for a third-party check. buildChildJsonContent adds the account and source type
 * given to the constructor to the data object, after the base class has added its own content.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * @description 第三方验证请求json
 */
public class ThirdAuthCheckRequestJson extends BaseRequestJson {
    private String account;
    private String sourceType;

    public ThirdAuthCheckRequestJson(String account, String sourceType) {
        super();
        this.account = account;
        this.sourceType = sourceType;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("account", account);
        mDataJsonObj.put("sourceType", sourceType);
    }
}
