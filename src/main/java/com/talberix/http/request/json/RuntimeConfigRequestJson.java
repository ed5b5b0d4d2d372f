/*
 * Builds a request carrying a login name and a password. They go under loginName and passWord.
 */
package com.talberix.http.request.json;

/**
 *
 * <请求json对应的java类>
 */
public class RuntimeConfigRequestJson extends BaseRequestJson {

    private String mUserName;
    private String mUserPassword;

    public RuntimeConfigRequestJson(String userName, String password) {
        mUserName = userName;
        mUserPassword = password;

    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("loginName", mUserName);
        mDataJsonObj.put("passWord", mUserPassword);
    }

}
