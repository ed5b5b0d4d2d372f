/*
 * Builds the body for user feedback: phone, user id and the feedback text, which goes out under
 * the key content.
 */
package com.talberix.http.request.json;

/**
 * 用户反馈json
 *
 */
public class FeedBackRequestJson extends BaseRequestJson {
	private String mPhone;
	private long mUserid;
	private String mFeedBackContent;

	public FeedBackRequestJson(String phone, long userid, String feedbackcontent) {
		mPhone = phone;
		mUserid = userid;
		mFeedBackContent = feedbackcontent;
	}

	/**
	 * Uses the param hook instead of buildChildJsonContent.
	 */
	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("phone", mPhone);
		mDataJsonObj.put("userId", mUserid);
		mDataJsonObj.put("content", mFeedBackContent);
	}

}
