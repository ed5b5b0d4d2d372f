/*
 * Request payload for editing a user's community address. Each part (community id, period, group,
 * building, unit, floor and house) is carried twice, as the old value and the new value. It also
 * carries the user id, isCurr and the login name, and buildChildJsonContent writes all seventeen
 * values under their own keys into the inherited mDataJsonObj.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 修改小区的请求实体类
 */
public class MdifyMyCommunityDataJson extends BaseRequestJson {

	private long mUserId;
	private long mOldVagId;
	private long mNewVagId;
	private String mOldBuildNum;
	private String mNewBuildNum;
	private String mOldHouseNum;
	private String mNewHouseNum;
	/**
	 * Sent under isCurr; in the list adapter, 0 marks the current community.
	 */
	private int mIsCurr;
	private String oldUnitNum;
	private String newUnitNum;
	private String mLoginName;
	//期数
	private String oldTimesNum;
	private String newTimesNum;
	//组团号
	private String oldGroupNum;
	private String newGroupNum;
	//楼层号
	private String oldFloorNum;
	private String newFloorNum;

	/**
	 * 修改小区的请求实体
	 * 
	 * @param userId
	 * @param oldVagId
	 * @param newVagId
	 * @param oldBuildNum
	 * @param newBuildNum
	 * @param oldHouseNum
	 * @param newHouseNum
	 * @param isCurr
	 * @param oldUnitNum
	 * @param newUnitNum
	 * @param loginName
	 */
	public MdifyMyCommunityDataJson(long userId, long oldVagId, long newVagId, String oldBuildNum, String newBuildNum, String oldHouseNum, String newHouseNum, int isCurr, String oldUnitNum, String newUnitNum,String oldTimesNum,String newTimesNum,String oldGroupNum,String newGroupNum,String oldFloorNum,String newFloorNum, String loginName) {
		// The argument order differs from the JSON order: each pair is old then new, and loginName
		// comes last, after the period, group and floor pairs. Of the seventeen positional
		// arguments, thirteen are Strings, so a swapped argument still compiles but writes the
		// value under the wrong key.
		this.mUserId = userId;
		this.mOldVagId = oldVagId;
		this.mNewVagId = newVagId;
		this.mOldBuildNum = oldBuildNum;
		this.mNewBuildNum = newBuildNum;
		this.mOldHouseNum = oldHouseNum;
		this.mNewHouseNum = newHouseNum;
		this.mIsCurr = isCurr;
		this.oldUnitNum = oldUnitNum;
		this.newUnitNum = newUnitNum;
		this.mLoginName = loginName;
		this.oldTimesNum=oldTimesNum;
		this.newTimesNum=newTimesNum;
		this.oldGroupNum=oldGroupNum;
		this.newGroupNum=newGroupNum;
		this.oldFloorNum=oldFloorNum;
		this.newFloorNum=newFloorNum;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("oldVagId", mOldVagId);
			mDataJsonObj.put("newVagId", mNewVagId);
			mDataJsonObj.put("oldBuildNum", mOldBuildNum);
			mDataJsonObj.put("newBuildNum", mNewBuildNum);
			mDataJsonObj.put("oldHouseNum", mOldHouseNum);
			mDataJsonObj.put("newHouseNum", mNewHouseNum);
			mDataJsonObj.put("isCurr", mIsCurr);
			mDataJsonObj.put("oldUnitNum", oldUnitNum);
			mDataJsonObj.put("newUnitNum", newUnitNum);
			mDataJsonObj.put("loginName", mLoginName);
			mDataJsonObj.put("oldTimesNum", oldTimesNum);
			mDataJsonObj.put("newTimesNum", newTimesNum);
			mDataJsonObj.put("oldGroupNum", oldGroupNum);
			mDataJsonObj.put("newGroupNum", newGroupNum);
			mDataJsonObj.put("oldFloorNum", oldFloorNum);
			mDataJsonObj.put("newFloorNum", newFloorNum);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
