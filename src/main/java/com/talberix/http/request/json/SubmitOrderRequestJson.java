/*
 * Builds the payload for ordering a single product. The constructor stores the product, user,
 * contact, quantity and consumePointBtn value, and buildChildJsonContent copies them into the
 * inherited mDataJsonObj.
 */
package com.talberix.http.request.json;

public class SubmitOrderRequestJson extends BaseRequestJson {
	private long mProductId;
	private long mUserId;
	private String mUserName;
	private String mPhone;
	private int mNum;
	private String mconsumePointBtn;
	public SubmitOrderRequestJson(long productId, long userId,String username,String phone,int num,String consumePointBtn){
		this.mProductId = productId;
		this.mUserId = userId;
		this.mUserName = username;
		this.mPhone = phone;
		this.mNum = num;
		this.mconsumePointBtn = consumePointBtn;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("productId", mProductId);
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("userName", mUserName);
		mDataJsonObj.put("phone", mPhone);
		// The quantity goes out under the plural key nums.
		mDataJsonObj.put("nums", mNum);
		mDataJsonObj.put("consumePointBtn", mconsumePointBtn);
	}
}
