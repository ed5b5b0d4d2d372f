/*
 * IM account details attached to a goods detail reply: a user name, a user id and a background
 * picture URL. All three are strings, with get and set pairs.
 */
package com.talberix.xkfriendclient.usedidle.model;

import java.io.Serializable;

public class IdleImUser implements Serializable {
    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public String getImUserName() {
        return ImUserName;
    }

    public void setImUserName(String imUserName) {
        ImUserName = imUserName;
    }

    public String getImUserId() {
        return ImUserId;
    }

    public void setImUserId(String imUserId) {
        ImUserId = imUserId;
    }

    /**
     * The field names start with a capital letter, but callers only reach them through the get and
     * set methods above.
     */
    private String ImUserName;
    private String ImUserId;
    private String backgroundPicUrl;
}
