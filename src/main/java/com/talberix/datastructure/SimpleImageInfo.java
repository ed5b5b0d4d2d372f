/*
 * Holds one image's URLs, id, size and uploader details, filled either field by field or from a
 * JSON object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 简单的图片的信息
 */
public class SimpleImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String mQpicUrl;
    public int mWidth = 200;
    public int mHeight;
    public long mQpicId;
    public String mSmallQpicUrl;
    public long mCreateDate;
    public String mUserName;
    public long mUserId;
    public String mUserIcon;

    public int mType = 0;

    /**
     * 引用的exp或info的资源id
     */
    public int mResourceId;

    public SimpleImageInfo(){}

    /**
     * Keys are read in order inside one try block that swallows any exception. If sysUserInfo is
     * absent, getJSONObject yields null, so the user fields stay unset while the image fields read
     * before it are kept. mWidth stays 200.
     */
    public SimpleImageInfo(JSONObject obj) {
        try {
            mQpicId = obj.getLongValue("qpicId");
            mQpicUrl = obj.getString("qpicUrl");
            mSmallQpicUrl = obj.getString("qpicSmallUrl");
            mCreateDate = obj.getLongValue("createDate");
            JSONObject userInfo = obj.getJSONObject("sysUserInfo");
            mUserName = userInfo.getString("userName");
            mUserId = userInfo.getLongValue("userId");
            mUserIcon = userInfo.getString("qpicUrl");
        }catch (Exception e){

        }
    }

}
