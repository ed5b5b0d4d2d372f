/*
 * Pairs an account from another login source with a phone number. The constructor takes the
 * account profile, the phone credentials and codeKeyTime. buildChildJsonContent first runs the
 * base implementation, then adds every field under a key of the same name.
 */
package com.talberix.http.request.json;

public class ThirdLoginBindPhoneRequestJson extends BaseRequestJson {
    private String account;
    private String sourceType;
    private String nickName;
    private String figureUrl;
    private String gender;
    private String remark;

    /**
     * Phone-side fields: the number to bind, its password and codeKey, sent alongside the account
     * profile above.
     */
    private String phoneNo;
    private String password;
    private String codeKey;
    private String areaName;

    private String codeKeyTime;

    public ThirdLoginBindPhoneRequestJson(String account, String sourceType, String nickName, String figureUrl,
            String gender, String remark, String phoneNo, String password, String codeKey, String areaName,
            String codeKeyTime) {
        this.account = account;
        this.sourceType = sourceType;
        this.nickName = nickName;
        this.figureUrl = figureUrl;
        this.gender = gender;
        this.remark = remark;
        this.phoneNo = phoneNo;
        this.password = password;
        this.codeKey = codeKey;
        this.areaName = areaName;
        this.codeKeyTime = codeKeyTime;
    }

    @Override
    protected void buildChildJsonContent() {
        // Runs first so anything the base class writes is already in mDataJsonObj; a key added
        // below with the same name would replace it.
        super.buildChildJsonContent();
        mDataJsonObj.put("account", account);
        mDataJsonObj.put("sourceType", sourceType);
        mDataJsonObj.put("nickName", nickName);
        mDataJsonObj.put("figureUrl", figureUrl);
        mDataJsonObj.put("gender", gender);
        mDataJsonObj.put("remark", remark);

        mDataJsonObj.put("phoneNo", phoneNo);
        mDataJsonObj.put("password", password);
        mDataJsonObj.put("codeKey", codeKey);

        mDataJsonObj.put("areaName", areaName);
        mDataJsonObj.put("codeKeyTime", codeKeyTime);
    }

}
