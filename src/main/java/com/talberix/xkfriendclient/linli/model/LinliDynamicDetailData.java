/*
 * Bundles skill labels, one background picture, a detail record and fan info, each held as set and
 * returned as is. Unlike LinLiOverView, it keeps the background as a single PicInfo and is not
 * Serializable.
 */
package com.talberix.xkfriendclient.linli.model;

import java.util.ArrayList;

/**
 * 邻里动态详情数据源
 *
 */
public class LinliDynamicDetailData {

    /**
     * 技能信息	
     */
    private ArrayList<SkillLabel> myLabelList;
    /**
     * 背景信息	
     */
    private PicInfo picInfo;
    /**
     * 邻力信息	
     */
    private LinliTongInfo linliTongInfo;
    /**
     * 粉丝信息	
     */
    private LinliFansInfo linliFansInfo;

    public LinliFansInfo getLinliFansInfo() {
        return linliFansInfo;
    }

    public LinliTongInfo getLinliTongInfo() {
        return linliTongInfo;
    }

    public ArrayList<SkillLabel> getMyLabelList() {
        return myLabelList;
    }

    public PicInfo getPicInfo() {
        return picInfo;
    }

    public void setLinliFansInfo(LinliFansInfo linliFansInfo) {
        this.linliFansInfo = linliFansInfo;
    }

    /**
     * Takes the LinliTongInfo class, while LinLiOverView stores a LinLiDetail under the same field
     * name.
     */
    public void setLinliTongInfo(LinliTongInfo linliTongInfo) {
        this.linliTongInfo = linliTongInfo;
    }

    public void setMyLabelList(ArrayList<SkillLabel> myLabelList) {
        this.myLabelList = myLabelList;
    }

    public void setPicInfo(PicInfo picInfo) {
        this.picInfo = picInfo;
    }
}
