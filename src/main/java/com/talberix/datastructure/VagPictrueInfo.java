/*
 * Pairs a village picture's details with its uploader's basic user info, each built from its own
 * nested object in the JSON passed in.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VagPictrueInfo implements Serializable{

    public VagPictrueDetailInfo mVagPicInfo;
    public SimpleUserInfo mUserInfo;
    public VagPictrueInfo() {
    }
    /**
     * The object is read directly, so a null argument throws NullPointerException.
     */
    public VagPictrueInfo(JSONObject object) {
        mVagPicInfo = new VagPictrueDetailInfo(object.getJSONObject("baseVillagePicInfo"));
        mUserInfo = new SimpleUserInfo(object.getJSONObject("sysUserInfo"));
    }
}
