/*
 * Holds one goods item as the server sends it. IdleSearchFragment parses lists of these from
 * search pages and IdleGoodsDetailJson nests one. Every field has a getter and setter pair, which
 * JSON parsing fills by property name. Keys missing from the reply leave Java defaults: zero for
 * numbers, null for strings. Serializable, so an instance can travel in an Intent extra or a
 * Bundle.
 */
package com.talberix.xkfriendclient.usedidle.model;

import java.io.Serializable;

public class IdleGoodsDetail implements Serializable {
    /**
     * Kept as the string the server sends and never parsed here.
     */
    private String createDate;
    private float distance;

    /**
     * IdleSearchFragment passes this value as the goodsId extra when an item is tapped.
     */
    private long id;
    /**
     * Both prices are floats, so amounts with cents may not be exact.
     */
    private float newPrice;
    private float oldPrice;
    /**
     * Two picture URLs, stored as given.
     */
    private String qpicUrl;
    private String qpicSmallUrl;
    private int type;
    private String vagName;
    private int visitorCount;
    private String xzDesc;
    private String xzTitle;
    private int status;
    private int linliCid;
    private String detailedUrl;
    private String url3g;
    /**
     * Same long type as the userId that IdlePersonListRequestJson sends.
     */
    private long userId;

    public int getLinliCid() {
        return linliCid;
    }

    public void setLinliCid(int linliCid) {
        this.linliCid = linliCid;
    }

    public String getUrl3g() {
        return url3g;
    }

    public void setUrl3g(String url3g) {
        this.url3g = url3g;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getQpicUrl() {
        return qpicUrl;
    }

    public void setQpicUrl(String qpicUrl) {
        this.qpicUrl = qpicUrl;
    }

    public String getQpicSmallUrl() {
        return qpicSmallUrl;
    }

    public void setQpicSmallUrl(String qpicSmallUrl) {
        this.qpicSmallUrl = qpicSmallUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVagName() {
        return vagName;
    }

    public void setVagName(String vagName) {
        this.vagName = vagName;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public String getXzDesc() {
        return xzDesc;
    }

    public void setXzDesc(String xzDesc) {
        this.xzDesc = xzDesc;
    }

    public String getXzTitle() {
        return xzTitle;
    }

    public void setXzTitle(String xzTitle) {
        this.xzTitle = xzTitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDetailedUrl() {
        return detailedUrl;
    }

    public void setDetailedUrl(String detailedUrl) {
        this.detailedUrl = detailedUrl;
    }
}
