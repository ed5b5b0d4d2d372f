/*
 * Copies five user fields from a JSON object with fastjson getters.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SimpleUserInfo implements Serializable {
    public long mUserId;
    public String mUserName;
    public String mVagName;
    public String mUserPic;
    public String mAreaName;

    public SimpleUserInfo() {

    }

    /**
     * Any exception is swallowed, so a null obj leaves every field at its default; missing keys
     * give null strings and a userId of 0.
     */
    public SimpleUserInfo(JSONObject obj) {
        try {
            mUserName = obj.getString("userName");
            mUserId = obj.getLongValue("userId");
            mUserPic = obj.getString("qpicUrl");
            mVagName = obj.getString("vagName");
            mAreaName = obj.getString("areaName");
        } catch (Exception e) {

        }
    }

}
