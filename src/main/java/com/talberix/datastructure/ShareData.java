package com.talberix.datastructure;

/**
 * What a share carries (ShareUtil): title, text, the link opened, and the picture as an address\n(imgPath) or as a local file (localImgPath).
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
