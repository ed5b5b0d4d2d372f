/*
 * Plain record for one fan entry: image URLs, names, city and two ids, each with a getter and
 * setter that store and return the value unchanged. Unset strings are null and unset ids are 0.
 */
package com.talberix.xkfriendclient.linli.model;

public class FansListInfo {
    /**
     * 粉丝头像地址 
     */
    private String qpicUrl;
    /**
     * 头像地址
     */
    private String qpicSmallUrl;
    /**
     * 邻力名称 
     */
    private String linliName;
    
    private String linliVillage;
    
    /**
     * 粉丝城市 
     */
    private String villageCity;
    
    /**
     * 粉丝关注Id 
     */
    private long id;
    
    /**
     * 粉丝用户id
     */
    private long userId;
    
    /**
     * Returns the follow-record id. The fan's own account id is the separate userId, so the two
     * are not interchangeable.
     */
    public long getId() {
        return id;
    }

    public String getLinliName() {
        return linliName;
    }

    public String getLinliVillage() {
        return linliVillage;
    }

    public String getQpicSmallUrl() {
        return qpicSmallUrl;
    }

    public String getQpicUrl() {
        return qpicUrl;
    }

    public long getUserId() {
        return userId;
    }


    public String getVillageCity() {
        return villageCity;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinliName(String linliName) {
        this.linliName = linliName;
    }

    public void setLinliVillage(String linliVillage) {
        this.linliVillage = linliVillage;
    }

    public void setQpicSmallUrl(String qpicSmallUrl) {
        this.qpicSmallUrl = qpicSmallUrl;
    }

    public void setQpicUrl(String qpicUrl) {
        this.qpicUrl = qpicUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVillageCity(String villageCity) {
        this.villageCity = villageCity;
    }
}
