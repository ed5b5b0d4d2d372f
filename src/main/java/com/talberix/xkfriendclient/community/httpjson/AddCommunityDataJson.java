/*
 * Request payload for adding a community address for a user. The constructor stores the user and
 * community ids and the period, group, building, unit, floor and house parts, and
 * buildChildJsonContent copies them into the inherited mDataJsonObj.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class AddCommunityDataJson extends BaseRequestJson {
	private long id;
	private long mUserId;
	private long mVagId;
	private String mBuildNum;
	private String mHouseNum;
	private String unitNum;
	private String loginName;
	private String mPeriord;
	private String mGroup;
	private String mFloor;

	/**
	 * 小区请求实体
	 * 
	 * @param mUserId
	 * @param mVagId
	 * @param period
	 * @param group
	 * @param buildNum
	 * @param unitNum
	 * @param floor
	 * @param mHouseNum
	 * @param loginName
	 */
	public AddCommunityDataJson(long mUserId, long mVagId, String period, String group, String buildNum, String unitNum, String floor, String mHouseNum, String loginName) {
		// The arguments are positional and mostly Strings, so callers must keep the order period,
		// group, building, unit, floor, house, login name; a swap still compiles but sends values
		// under the wrong keys.
		this.mUserId = mUserId;
		this.mVagId = mVagId;
		this.mBuildNum = buildNum;
		this.mHouseNum = mHouseNum;
		this.unitNum = unitNum;
		this.loginName = loginName;
		this.mPeriord=period;
		this.mGroup=group;
		this.mFloor=floor;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("vagId", mVagId);
			mDataJsonObj.put("buildNum", mBuildNum);
			mDataJsonObj.put("houseNum", mHouseNum);
			mDataJsonObj.put("unitNum", unitNum);
			mDataJsonObj.put("loginName", loginName);
			// Period, group and floor go out under the capitalized keys TimesNum, GroupNum and
			// FloorNum.
			mDataJsonObj.put("TimesNum", this.mPeriord);
			mDataJsonObj.put("GroupNum", this.mGroup);
			mDataJsonObj.put("FloorNum", this.mFloor);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
