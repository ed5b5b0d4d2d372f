/*
 * Guide detail body: the id passed in is sent under the key guide_id.
 */
package com.talberix.http.request.json;

public class BsznDetailsRequestJson extends BaseRequestJson {

	private String mguide_id;// 指南id

	public BsznDetailsRequestJson(String id) {
		this.mguide_id = id;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("guide_id", mguide_id);
	}
}
