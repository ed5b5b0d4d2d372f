/*
 * Request payload for switching a user from one community address to another, carrying the old and
 * new community ids plus building, unit and house numbers, which buildChildJsonContent writes into
 * the inherited mDataJsonObj.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class ChangeCommunityDataJson extends BaseRequestJson {
	private long mUserId;
	private long mOldVagId;
	private long mNewVagId;
	private String buildNum;
	private String unitNum;
	private String houseNum;

	public ChangeCommunityDataJson(long userId, long oldVagId, long newVagId, String buildNum, String unitNum, String houseNum) {
		// Only one set of building, unit and house numbers is sent, paired with both ids.
		this.mUserId = userId;
		this.mOldVagId = oldVagId;
		this.mNewVagId = newVagId;
		this.buildNum = buildNum;
		this.unitNum = unitNum;
		this.houseNum = houseNum;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
			mDataJsonObj.put("oldVagId", mOldVagId);
			mDataJsonObj.put("newVagId", mNewVagId);
			mDataJsonObj.put("buildNum", buildNum);
			mDataJsonObj.put("unitNum", unitNum);
			mDataJsonObj.put("houseNum", houseNum);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
