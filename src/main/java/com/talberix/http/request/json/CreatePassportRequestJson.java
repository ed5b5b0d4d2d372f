/*
 * Carries a visitor pass request: the requester's id, name and phone, the vagName, the visitor's
 * name, sex, car and a creation date. All of these are set once by the constructor.
 */
package com.talberix.http.request.json;

public class CreatePassportRequestJson extends BaseRequestJson
{
    private long mUserId;

    private String mMyname;

    private String mMyPhone;

    private String mVagName;

    private String mVisitorName;

    private int mSex;

    private int mCar;

    private String mDate;

    public CreatePassportRequestJson(long userId, String userName, String phone,
            final String vagName, final String visitorName, final int sex, int car, String createDate)
    {
        super();
        mUserId = userId;
        mMyname = userName;
        mMyPhone = phone;
        mVagName = vagName;
        mVisitorName = visitorName;
        mSex = sex;
        mCar = car;
        mDate = createDate;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("userId", mUserId);
        // mMyname is sent as "name", mMyPhone as "phone", mVisitorName as "surname" and mDate as
        // "createDate"; the other keys match their field names without the m prefix.
        mDataJsonObj.put("name", mMyname);
        mDataJsonObj.put("phone", mMyPhone);
        mDataJsonObj.put("vagName", mVagName);
        mDataJsonObj.put("surname", mVisitorName);
        mDataJsonObj.put("sex", mSex);
        mDataJsonObj.put("car", mCar);
        mDataJsonObj.put("createDate", mDate);
    }

}
