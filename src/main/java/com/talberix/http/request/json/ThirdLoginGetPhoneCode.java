/*
 * Adds the phone number and source type to mDataJsonObj after the base class's own child content
 * is written; neither value is checked here.
 */
package com.talberix.http.request.json;

public class ThirdLoginGetPhoneCode extends BaseRequestJson {

    private String phoneNo;
    private String sourceType;

    public ThirdLoginGetPhoneCode(String phoneNo, String sourceType) {
        this.phoneNo = phoneNo;
        this.sourceType = sourceType;

    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("phoneNo", phoneNo);
        mDataJsonObj.put("sourceType", sourceType);

    }

}
