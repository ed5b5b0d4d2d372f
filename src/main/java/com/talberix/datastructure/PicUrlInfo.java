/*
 * Picture record with full and small URLs and an id, filled from fastjson or through setters.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PicUrlInfo implements Serializable {

	/**
	 * The fixed id lets compatible field changes keep reading older serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	public long mPicId;
	public String mPicUrl;
	public String mSmallPicUrl;
	public boolean misEditPic = false;

	/**
	 * Starts as an empty string, not null; the JSON constructor leaves it and misEditPic at their
	 * defaults.
	 */
	public String mPicHead = "";

	public PicUrlInfo() {

	}

	public String getmPicHead() {
		return mPicHead;
	}

	public long getmPicId() {
		return mPicId;
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public String getmSmallPicUrl() {
		return mSmallPicUrl;
	}

	public boolean isMisEditPic() {
		return misEditPic;
	}

	public void setMisEditPic(boolean misEditPic) {
		this.misEditPic = misEditPic;
	}

	public void setmPicHead(String mPicHead) {
		this.mPicHead = mPicHead;
	}

	public void setmPicId(long mPicId) {
		this.mPicId = mPicId;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	public void setmSmallPicUrl(String mSmallPicUrl) {
		this.mSmallPicUrl = mSmallPicUrl;
	}

	public PicUrlInfo(JSONObject jSONObject) {
		// trim removes surrounding whitespace, but a missing qpicUrl or qpicSmallUrl makes
		// getString return null and trim throw NullPointerException.
		mPicUrl = jSONObject.getString("qpicUrl").trim();
		mSmallPicUrl = jSONObject.getString("qpicSmallUrl").trim();
		// An absent qpicId gives 0.
		mPicId = jSONObject.getLongValue("qpicId");

	}

}
