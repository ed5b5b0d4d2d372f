/*
 * Describes one picture: its ids, type, sizes, order, an isDel int and two URLs, with a getter and
 * setter per field and no checks between them. It is Serializable, and every field is a primitive
 * or a String, so Java serialization can write the whole object.
 */
package com.talberix.xkfriendclient.linli.model;

import java.io.Serializable;

/**
 * 通用图片
 *
 */
public class GeneralPicture implements Serializable{
    /**
     * 主键ID
     */
    private long qpicId;
    /**
     * 版本
     */
    private long qpicTempSize;
    
    /**
     * 业务ID 
     */
    private long sourceId;
    /**
     * 图片类型 
     */
    private int qpicType;
    /**
     * 图片大小 
     */
    private long qpicSize;
    /**
     * 来源URL 
     */
    private String qpicUrl;
    /**
     * 小图URL 
     */
    private String qpicSmallUrl;

    /**
     * Stored as a plain int that starts at 0; the class gives no meaning to particular values.
     */
    private int isDel;

    /**
     * Nothing in this class sorts pictures by this value or keeps it unique among pictures.
     */
    private int qpicOrder;

    public int getIsDel() {
        return isDel;
    }

    public long getQpicId() {
        return qpicId;
    }

    public int getQpicOrder() {
        return qpicOrder;
    }

    /**
     * Sizes are longs, so values beyond the int range are held without overflow.
     */
    public long getQpicSize() {
        return qpicSize;
    }

    public String getQpicSmallUrl() {
        return qpicSmallUrl;
    }

    public long getQpicTempSize() {
        return qpicTempSize;
    }

    public int getQpicType() {
        return qpicType;
    }

    public String getQpicUrl() {
        return qpicUrl;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setQpicId(long qpicId) {
        this.qpicId = qpicId;
    }

    public void setQpicOrder(int qpicOrder) {
        this.qpicOrder = qpicOrder;
    }

    public void setQpicSize(long qpicSize) {
        this.qpicSize = qpicSize;
    }

    public void setQpicSmallUrl(String qpicSmallUrl) {
        this.qpicSmallUrl = qpicSmallUrl;
    }

    public void setQpicTempSize(long qpicTempSize) {
        this.qpicTempSize = qpicTempSize;
    }

    public void setQpicType(int qpicType) {
        this.qpicType = qpicType;
    }

    public void setQpicUrl(String qpicUrl) {
        this.qpicUrl = qpicUrl;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
