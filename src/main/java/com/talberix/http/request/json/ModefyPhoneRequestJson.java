/*
 * Holds a user id, a code key and the new phone number, and writes them into the request data.
 */
package com.talberix.http.request.json;

public class ModefyPhoneRequestJson extends BaseRequestJson {
    private long userId;
    private String phone;
    public ModefyPhoneRequestJson(long userId , String codeKey ,String phone) {
        this.userId = userId;
        this.codeKey = codeKey;
        this.phone = phone;
    }
    /**
     * Declared after the constructor, but set by it like the other fields.
     */
    private String codeKey;
    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("userId",userId);
        mDataJsonObj.put("phone",phone);
        mDataJsonObj.put("codeKey", codeKey);
    }
}
