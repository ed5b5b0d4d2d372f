/*
 * Holds a fan count and an isFan int, both 0 until set. The setters store any int, including
 * negatives, with no check.
 */
package com.talberix.xkfriendclient.linli.model;

/**
 * 邻里仓库粉丝信息
 *
 */
public class LinliFansInfo {

    /**
     * 数量
     */
    private int fansCount;

    /**
     * 是否是粉丝
     */
    private int isFan;

    public int getFansCount() {
        return fansCount;
    }

    public int getIsFan() {
        return isFan;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setIsFan(int isFan) {
        this.isFan = isFan;
    }
}
