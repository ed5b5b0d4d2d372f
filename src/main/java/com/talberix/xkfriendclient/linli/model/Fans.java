/*
 * Holds one list of FansListInfo entries. The getter hands back that same list, not a copy, and
 * returns null until a list is set.
 */
package com.talberix.xkfriendclient.linli.model;

import java.util.ArrayList;

/**
 * 我的粉丝数据实体类
 *
 */
public class Fans {

    private ArrayList<FansListInfo> fansListInfo;

    public ArrayList<FansListInfo> getFansListInfo() {
        return fansListInfo;
    }

    public void setFansListInfo(ArrayList<FansListInfo> fansListInfo) {
        this.fansListInfo = fansListInfo;
    }

}
