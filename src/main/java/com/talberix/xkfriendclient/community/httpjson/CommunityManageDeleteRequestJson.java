/*
 * Request payload for deleting one of a user's community addresses, identified by community id and
 * building, unit and house numbers, and sent with isCurr.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class CommunityManageDeleteRequestJson extends BaseRequestJson {

	private long userId;
	private long vagId;
	private String buildNum;
	private String unitNum;
	private String houseNum;
	private int isCurr;

	public CommunityManageDeleteRequestJson(long userId, long vagId, String buildNum, String unitNum, String houseNum, int isCurr) {
		this.userId = userId;
		this.vagId = vagId;
		this.buildNum = buildNum;
		this.unitNum = unitNum;
		this.houseNum = houseNum;
		this.isCurr = isCurr;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", userId);
		mDataJsonObj.put("vagId", vagId);
		mDataJsonObj.put("buildNum", buildNum);
		mDataJsonObj.put("unitNum", unitNum);
		mDataJsonObj.put("houseNum", houseNum);
		// isCurr is sent as given; in the list adapter, 0 marks the current community.
		mDataJsonObj.put("isCurr", isCurr);
	}
}
