/*
 * Comment record filled from a fastjson object, with any parse error swallowed.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class MyBusinessCommentData {

	public long mCommentId;
	public long mBusinessId;
	public float mScore;
	public String mName;
	public String mComment;
	public String mPicUrl;

	/**
	 * A null json leaves every field at 0 or null.
	 */
	public MyBusinessCommentData(JSONObject json) {
		if (json != null) {
			try {
				mCommentId = json.getLongValue("cmtId");
				mBusinessId = json.getLongValue("bussinessId");
				mPicUrl = json.getString("qpicUrl");
				mName = json.getString("name");
				mScore = json.getFloatValue("star");
				mComment = json.getString("cmtContent");
			} catch (Exception lE) {
			}
		}
	}

	public MyBusinessCommentData() {

	}
}
