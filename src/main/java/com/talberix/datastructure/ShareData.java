/*
 * Holds the content of one share as plain mutable properties: title, text, link, and an image
 * given either as a network address (imgPath) or as a local file path (localImgPath). Nothing is
 * checked; each field stays null until its setter runs, and each getter returns exactly what was
 * stored.
 */
package com.talberix.datastructure;

/**
 * 一次分享的内容：标题、正文、链接，以及网络图片地址或本地图片路径
 */
public class ShareData {
    private String title;
    private String content;
    private String url;
    private String imgPath;
    private String localImgPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }
}
