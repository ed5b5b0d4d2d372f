/*
 * Builds the request that updates a property user's name and phone for a village, identified by
 * vagId.
 */
package com.talberix.http.request.json;

public class RevifyUserInfoRequest extends BaseRequestJson {

    public long mVagId;
    public String mUserName;
    public String mPhone;

    public RevifyUserInfoRequest(long vagId, String userName, String phone) {
        mVagId = vagId;
        mUserName = userName;
        mPhone = phone;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("vagId", mVagId);
        // The user name goes under propertyUserName, not userName, so the key differs from the
        // field.
        mDataJsonObj.put("propertyUserName", mUserName);
        mDataJsonObj.put("phone", mPhone);
    }

}
