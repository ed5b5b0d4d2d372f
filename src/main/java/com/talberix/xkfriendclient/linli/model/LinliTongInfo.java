/*
 * Record for one neighbourhood entry: its id, name, description, background URL and a user id,
 * each kept as set with no checks. Strings start null and ids start at 0.
 */
package com.talberix.xkfriendclient.linli.model;

/**
 * 邻里仓库详细模型类
 *
 */
public class LinliTongInfo {

    /**
     * 邻里Id
     */
    private long id;

    /**
     * 邻里名称
     */
    private String linliName;

    /**
     * 邻里描述
     */
    private String linliDesc;

    /**
     * 邻里背景
     */
    private String backgroundUrl;

    /**
     * 用户Id
     */
    private long userId;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    /**
     * The entry's own id. getUserId returns a separate user id, so the two are not
     * interchangeable.
     */
    public long getId() {
        return id;
    }

    public String getLinliDesc() {
        return linliDesc;
    }

    public String getLinliName() {
        return linliName;
    }

    public long getUserId() {
        return userId;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLinliDesc(String linliDesc) {
        this.linliDesc = linliDesc;
    }

    public void setLinliName(String linliName) {
        this.linliName = linliName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
