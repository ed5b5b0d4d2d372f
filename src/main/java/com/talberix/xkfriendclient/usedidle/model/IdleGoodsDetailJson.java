/*
 * Groups the parts of one goods detail reply: the item itself, the poster's user info, a picture
 * list and an IM user. Each part is a separate object parsed from its own key, and any part absent
 * from the reply stays null. Serializable like its parts, so the whole reply can be passed in an
 * Intent or Bundle.
 */
package com.talberix.xkfriendclient.usedidle.model;

import com.talberix.xkfriendclient.linli.model.GeneralPicture;
import com.talberix.xkfriendclient.linli.model.LinliUser;

import java.io.Serializable;
import java.util.ArrayList;

public class IdleGoodsDetailJson implements Serializable {
    public IdleGoodsDetail getLinliXzDetail() {
        return linliXzDetail;
    }

    public void setLinliXzDetail(IdleGoodsDetail linliXzDetail) {
        this.linliXzDetail = linliXzDetail;
    }

    public LinliUser getSysUserInfo() {
        return sysUserInfo;
    }

    public void setSysUserInfo(LinliUser sysUserInfo) {
        this.sysUserInfo = sysUserInfo;
    }

    public ArrayList<GeneralPicture> getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(ArrayList<GeneralPicture> picInfo) {
        this.picInfo = picInfo;
    }

    public IdleImUser getSysUserIm() {
        return sysUserIm;
    }

    public void setSysUserIm(IdleImUser sysUserIm) {
        this.sysUserIm = sysUserIm;
    }

    private IdleGoodsDetail linliXzDetail;
    private LinliUser sysUserInfo;
    /**
     * ArrayList rather than List, so a setter call must pass an ArrayList.
     */
    private ArrayList<GeneralPicture> picInfo;
    private IdleImUser sysUserIm;
}
