/*
 * Builds the payload for a shopping order submission. The constructor stores the order details,
 * and buildChildJsonContent copies them into the inherited mDataJsonObj, with several keys
 * differing from the field names.
 */
package com.talberix.http.request.json;

public class ShoppingSubmitOrderRequestJson extends BaseRequestJson {
	private long mUserId;
	private String mUserName;
	private String mPhone;
	/**
	 * Sent as productData exactly as given, so the caller passes the product list already
	 * serialized to a string.
	 */
	private String list;
	private int addressId;
	private String consumePointBtn;
	private String message;

	public ShoppingSubmitOrderRequestJson(long mUserId, String mUserName,
			String mPhone, String list, int addressId,
			String consumePointBtn, String message) {
		this.mUserId = mUserId;
		this.mUserName = mUserName;
		this.mPhone = mPhone;
		this.list = list;
		this.addressId = addressId;
		this.consumePointBtn = consumePointBtn;
		this.message = message;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("userName", mUserName);
		// The phone number goes out under userContact, not phone.
		mDataJsonObj.put("userContact", mPhone);
		mDataJsonObj.put("productData", list);
		mDataJsonObj.put("addressId", addressId);
		mDataJsonObj.put("consumePointBtn", consumePointBtn);
		mDataJsonObj.put("message", message);
	}
}
