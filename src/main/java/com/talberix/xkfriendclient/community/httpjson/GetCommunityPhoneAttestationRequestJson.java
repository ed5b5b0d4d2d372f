/*
 * Request payload for verifying a community address by phone. It carries the user and community
 * ids, a property user name, a phone number and the house, building and unit numbers, and
 * buildChildJsonContent writes each under its own key into the inherited mDataJsonObj.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class GetCommunityPhoneAttestationRequestJson extends BaseRequestJson {
	private long mUserId;
	private long vagId;
	private String propertyUserName;
	private String phone;
	private String houseNum;
	private String buildNum;
	private String unitNum;

	/**
	 * 根据手机获取小区登录的实体
	 * 
	 * @param userId
	 * @param vagId
	 * @param propertyUserName
	 * @param phone
	 * @param houseNum
	 * @param buildNum
	 * @param unitNum
	 */
	public GetCommunityPhoneAttestationRequestJson(long userId, long vagId, String propertyUserName, String phone, String houseNum, String buildNum, String unitNum) {
		// Here the house number comes before the building and unit numbers in the argument list,
		// unlike the other requests in this package.
		this.mUserId = userId;
		this.vagId = vagId;
		this.propertyUserName = propertyUserName;
		this.phone = phone;
		this.houseNum = houseNum;
		this.buildNum = buildNum;
		this.unitNum = unitNum;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("vagId", vagId);
			mDataJsonObj.put("propertyUserName", propertyUserName);
			mDataJsonObj.put("phone", phone);
			mDataJsonObj.put("houseNum", houseNum);
			mDataJsonObj.put("buildNum", buildNum);
			mDataJsonObj.put("unitNum", unitNum);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
