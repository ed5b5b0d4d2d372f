/*
 * Request payload for fetching a user's community list; it holds only the user id, written under
 * userId when buildChildJsonContent runs.
 */
package com.talberix.xkfriendclient.community.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 获取我的小区的请求json类
 */
public class GetMyCommunityListDataJson extends BaseRequestJson {
	private long mUserId;

	public GetMyCommunityListDataJson(long userId) {
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		try {
			mDataJsonObj.put("userId", mUserId);
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		}
	}
}
