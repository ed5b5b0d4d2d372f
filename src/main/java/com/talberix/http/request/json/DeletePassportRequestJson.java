/*
 * Builds the body for deleting a visitor pass, identified only by its visitorId.
 */
package com.talberix.http.request.json;

/**
 * 删除来访证
 * 
 *
 */
public class DeletePassportRequestJson extends BaseRequestJson{
	private long mVisitorId;
	

	public DeletePassportRequestJson(long visitorId) {
		mVisitorId = visitorId;
	}


	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("visitorId", mVisitorId);
	}

}
