/*
 * Plain record of one download with its id, source address, temporary and final file paths and
 * content type, filled through the full constructor or through the empty one plus setters.
 */
package com.talberix.bean;

/**
 * 一次下载的记录：地址、临时文件、保存文件和内容类型（greenDAO实体，表HTTP_DOWNLOAD）
 */
public class HttpDownload {
    /**
     * The id is a primitive long, so an unset record reads as 0 rather than null.
     */
    private long id;
    private String url;
    private String tempPath;
    private String saveFile;
    private String contentType;

    public HttpDownload(long id, String url, String tempPath, String saveFile, String contentType) {
        this.id = id;
        this.url = url;
        this.tempPath = tempPath;
        this.saveFile = saveFile;
        this.contentType = contentType;
    }

    /**
     * Leaves id at 0 and every string null until the setters fill them.
     */
    public HttpDownload() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
