package com.talberix.bean;

/**
 * 网页长按图片后的一项操作：0 保存图片，1 打开二维码内容，2 发送图片，3 分享到友邻圈。
 * The title argument is null at every call and is not kept.
 */
public class WebOperationObject {
    private String url;
    private String path;
    private int type;
    private String contentType;

    public WebOperationObject(String url, String path, int type, String title) {
        this(url, path, type, title, null);
    }

    public WebOperationObject(String url, String path, int type, String title, String contentType) {
        this.url = url;
        this.path = path;
        this.type = type;
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getContentType() {
        return contentType;
    }
}
