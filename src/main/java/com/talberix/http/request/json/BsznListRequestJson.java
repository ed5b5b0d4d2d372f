/*
 * Guide list body: sends the page number with the question and type strings.
 */
package com.talberix.http.request.json;

public class BsznListRequestJson extends BaseRequestJson {

	private String mVagId;
	private int mPage;
	private String mquestion;
	private String mtype;

	public BsznListRequestJson(String vagId, int page, String question, String type) {
		this.mVagId = vagId;
		this.mPage = page;
		this.mquestion=question;
		this.mtype=type;
	}

	@Override
	protected void buildChildJsonContent() {
		// The constructor's vagId is sent under community_id.
		mDataJsonObj.put("community_id", mVagId);
		mDataJsonObj.put("question", mquestion);
		mDataJsonObj.put("page", mPage);
		mDataJsonObj.put("type", mtype);
	}
}
