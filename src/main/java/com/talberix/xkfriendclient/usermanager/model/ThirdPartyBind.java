/*
 * Holder with one ThirdPartyBindInfo slot each for QQ, Sina and WeChat, read and written through
 * plain getters and setters. A slot that is never set stays null.
 */
package com.talberix.xkfriendclient.usermanager.model;

import java.io.Serializable;

public class ThirdPartyBind implements Serializable{
    private ThirdPartyBindInfo QQ;
    private ThirdPartyBindInfo SINA;
    private ThirdPartyBindInfo WECHAT;


    public ThirdPartyBindInfo getQQ() {
        return QQ;
    }

    public ThirdPartyBindInfo getSINA() {
        return SINA;
    }

    public ThirdPartyBindInfo getWECHAT() {
        return WECHAT;
    }

    public void setQQ(ThirdPartyBindInfo QQ) {
        this.QQ = QQ;
    }

    public void setSINA(ThirdPartyBindInfo SINA) {
        this.SINA = SINA;
    }

    public void setWECHAT(ThirdPartyBindInfo WECHAT) {
        this.WECHAT = WECHAT;
    }
}
