/*
 * Holds the picture id returned by the picture upload reply.
 */
package com.talberix.xkfriendclient.qzone.model;

/**
 * 邻圈上传图片返回内容
 */
public class UploadPictrueMsg {
	private long qpicId;                //图片id
	
	public long getQpicId() {
		return qpicId;
	}
	public void setQpicId(long qpicId) {
		this.qpicId = qpicId;
	}
}
