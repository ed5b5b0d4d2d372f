/*
 * Adds a float star rating to a comment parsed by BaseCommentInfo from the same JSON object.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

public class BaseBusinessCommentInfo extends BaseCommentInfo {

	private float star;

	private static final long serialVersionUID = 1L;

	public BaseBusinessCommentInfo(JSONObject jsonObject) {
		super(jsonObject);
		// An absent "star" key leaves this at 0, while the parent's mStar is then left untouched.
		this.star = jsonObject.getFloatValue("star");
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}
}
