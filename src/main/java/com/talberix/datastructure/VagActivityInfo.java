/*
 * Pairs an activity's details with its poster's basic user info, each built from its own nested
 * object in the JSON passed in.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VagActivityInfo implements Serializable{

    public ActivityDetailInfo mActivityInfo;
    public SimpleUserInfo mUserInfo;
    public VagActivityInfo() {
    }
    /**
     * The object is read directly, so a null argument throws NullPointerException.
     */
    public VagActivityInfo(JSONObject object) {
        mActivityInfo = new ActivityDetailInfo(object.getJSONObject("baseActivityInfo"));
        mUserInfo = new SimpleUserInfo(object.getJSONObject("sysUserInfo"));
    }
}
