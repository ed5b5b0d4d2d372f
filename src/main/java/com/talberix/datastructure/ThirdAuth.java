/*
 * Reads three optional account strings from a JSON object, one per key.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 第三方授权的数据
 */
public class ThirdAuth implements Serializable {

    /// 微信授权uid
    public String wechatAccount;
    /// 微博授权uid
    public String blogAccount;
    /// QQ授权uid
    public String qqAccount;

    /**
     * Each field is set only when its key exists, so a null obj or absent key leaves it null; a
     * present key holding null also yields null.
     */
    public ThirdAuth(JSONObject obj) {
        try {
            if (obj != null) {
                if (obj.containsKey("qqAccount")) {
                    qqAccount = obj.getString("qqAccount");
                }
                if (obj.containsKey("wechatAccount")) {
                    wechatAccount = obj.getString("wechatAccount");
                }
                if (obj.containsKey("blogAccount")) {
                    blogAccount = obj.getString("blogAccount");
                }
            }
        } catch (Exception e) {
        }
    }
}
