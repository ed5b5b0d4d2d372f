/*
 * Builds a request body from a contact name, phone, message, a set of selected type codes and the
 * user id.
 */
package com.talberix.http.request.json;

public class DesignHousingRequestJson extends BaseRequestJson {
	private String callName;
	private String phone;
	private String msg;
	private int[] typeList;
	private long userId;



	/**
	 * Mind the argument order: the type array comes third, before the message, while the user id
	 * comes last.
	 */
	public DesignHousingRequestJson(String callName,String phone ,int[] typeIs,String msg,long userId) {
		this.callName = callName;
		this.phone = phone;
		this.typeList = typeIs;
		this.msg = msg;
		this.userId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("phone", phone);
		mDataJsonObj.put("msg", msg);
		mDataJsonObj.put("callName", callName);
		mDataJsonObj.put("typeList", typeList);
	}

}
