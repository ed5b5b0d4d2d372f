/*
 * Request body for binding or unbinding a phone number. The constructor stores the number, flag
 * and account. buildChildJsonContent lets the base class add its content first, then copies the
 * three values into the data object under the same names.
 */
package com.talberix.xkfriendclient.usermanager.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * @description 绑定手机号或解绑手机号
 */
public class BindOrUnbindJson extends BaseRequestJson {

    private String phoneNo;
    private String flag;
    private String account;

    public BindOrUnbindJson(String phoneNo,String flag,String account) {
        super();
        this.phoneNo = phoneNo;
        this.flag=flag;
        this.account=account;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("phoneNo", phoneNo);
        mDataJsonObj.put("flag", flag);
        mDataJsonObj.put("account", account);
    }
}
