/*
 * Holds one user comment with optional pictures and an optional business reply. The JSON
 * constructor reads the scalar keys, converts the illustrateUrlList array into PicUrlInfo entries,
 * then reads the reply object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.util.MusicLog;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论信息
 */
public class GroupCommentInfo implements Serializable {

    public String areaName;

    public String profileUrl;

    public long userId;

    public String userName;

    public long createTime;

    public String vagName;

    public String content;

    public int point;

    public int cmtId;

    public ArrayList<PicUrlInfo> illustrateUrlList;

    // 得到商户回复的时间
    public long repliedTime;

    // 得到商户回复内容
    public String repliedContent;

    public GroupCommentInfo() {

    }

    public GroupCommentInfo(JSONObject jdb) {
        areaName = jdb.getString("areaName");
        profileUrl = jdb.getString("profileUrl");
        // userId, createTime and cmtId come through boxed getters and are unboxed into primitives.
        // A missing or null value for any of them throws NullPointerException out of the
        // constructor.
        userId = jdb.getLong("userId");
        userName = jdb.getString("userName");
        createTime = jdb.getLong("createTime");
        vagName = jdb.getString("vagName");
        content = jdb.getString("content");
        // Only point is guarded: a missing value throws inside the try, the exception is
        // swallowed, and point stays 0.
        try {
            point = jdb.getInteger("point");
        } catch (Exception e) {

        }
        cmtId = jdb.getInteger("cmtId");
        JSONArray photosArray = jdb.getJSONArray("illustrateUrlList");
        int l = photosArray.size();
        // An empty array leaves illustrateUrlList null rather than an empty list, so readers must
        // check for null. The array itself must be present, since size() is called on it directly.
        if (l > 0) {
            MusicLog.printLog("commentlog", "----photosArray-----" + photosArray);
            illustrateUrlList = new ArrayList<PicUrlInfo>();
            for (int i = 0; i < l; i++) {
                PicUrlInfo info = new PicUrlInfo();
                JSONObject jo = photosArray.getJSONObject(i);
                info.mPicUrl = jo.getString("illustrateUrl");
                info.mSmallPicUrl = jo.getString("illustrateThumbUrl");
                illustrateUrlList.add(info);
            }
        }
        // If bussinessReplied is absent, the exception is swallowed and repliedTime stays 0 with
        // repliedContent null. A missing repliedTime also skips reading repliedContent.
        try {
            JSONObject joResult = jdb.getJSONObject("bussinessReplied");
            repliedTime = joResult.getLong("repliedTime");
            repliedContent = joResult.getString("repliedContent");
        } catch (Exception e) {

        }

    }
}
