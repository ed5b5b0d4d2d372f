/*
 * Bundles a detail record, skill labels, background pictures, news items, a news count and a
 * second picture list, each with a plain getter and setter. It is Serializable, so writing an
 * instance throws NotSerializableException if any non-null field holds an object whose class is
 * not Serializable.
 */
package com.talberix.xkfriendclient.linli.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邻里概览
 *
 */
public class LinLiOverView implements Serializable{

    /**
     * 邻力信息	
     */
    private LinLiDetail linliTongInfo;

    /**
     * 技能信息	
     */
    private ArrayList<SkillLabel> myLabelList;

    /**
     * 背景信息	
     */
    private ArrayList<GeneralPicture> picInfo;

    /**
     * 邻里资讯信息	
     */
    private ArrayList<NewsInfo> linliNewsInfo;

    /**
     * 邻里资讯条数	
     */
    private int linliNewsCount;

    /**
     * 邻里资讯列表	
     */
    private ArrayList<GeneralPicture> linliNewsList;

    /**
     * The count is stored on its own; nothing ties it to the size of linliNewsInfo or
     * linliNewsList.
     */
    public int getLinliNewsCount() {
        return linliNewsCount;
    }

    public ArrayList<NewsInfo> getLinliNewsInfo() {
        return linliNewsInfo;
    }

    /**
     * Holds GeneralPicture items, the same type that getPicInfo returns.
     */
    public ArrayList<GeneralPicture> getLinliNewsList() {
        return linliNewsList;
    }

    /**
     * Despite the name, this returns a LinLiDetail, not a LinliTongInfo.
     */
    public LinLiDetail getLinliTongInfo() {
        return linliTongInfo;
    }

    public ArrayList<SkillLabel> getMyLabelList() {
        return myLabelList;
    }

    public ArrayList<GeneralPicture> getPicInfo() {
        return picInfo;
    }

    public void setLinliNewsCount(int linliNewsCount) {
        this.linliNewsCount = linliNewsCount;
    }

    public void setLinliNewsInfo(ArrayList<NewsInfo> linliNewsInfo) {
        this.linliNewsInfo = linliNewsInfo;
    }

    public void setLinliNewsList(ArrayList<GeneralPicture> linliNewsList) {
        this.linliNewsList = linliNewsList;
    }

    public void setLinliTongInfo(LinLiDetail linliTongInfo) {
        this.linliTongInfo = linliTongInfo;
    }

    public void setMyLabelList(ArrayList<SkillLabel> myLabelList) {
        this.myLabelList = myLabelList;
    }

    public void setPicInfo(ArrayList<GeneralPicture> picInfo) {
        this.picInfo = picInfo;
    }
}
