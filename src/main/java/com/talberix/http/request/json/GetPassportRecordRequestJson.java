/*
 * Builds a paged record request from the user id and a page size. The passport id is sent under
 * the key "visitorId".
 */
package com.talberix.http.request.json;

public class GetPassportRecordRequestJson extends BaseRequestJson {
	private long mUserId;
	private int mPageSize;
	private long mPassportId;

	public GetPassportRecordRequestJson(long userId, int pageSize,
			long passportId) {
		this.mUserId = userId;
		this.mPageSize = pageSize;
		this.mPassportId = passportId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", Long.valueOf(mUserId));
		mDataJsonObj.put("pageSize", Integer.valueOf(mPageSize));
		mDataJsonObj.put("visitorId", Long.valueOf(mPassportId));
	}
}
