/*
 * Holds the compressed and original URLs of one background picture. Both are null until set and
 * are stored without checks.
 */
package com.talberix.xkfriendclient.linli.model;

/**
 * 邻力仓库中得背景图片地址信息数据源
 *
 */
public class PicInfo {

	/**
	 * 压缩图片地址
	 */
	private String qpicSmallUrl;

	/**
	 * 原图地址
	 */
	private String qpicUrl;

	public String getQpicSmallUrl() {
		return qpicSmallUrl;
	}

	public String getQpicUrl() {
		return qpicUrl;
	}

	public void setQpicSmallUrl(String qpicSmallUrl) {
		this.qpicSmallUrl = qpicSmallUrl;
	}

	public void setQpicUrl(String qpicUrl) {
		this.qpicUrl = qpicUrl;
	}

}
