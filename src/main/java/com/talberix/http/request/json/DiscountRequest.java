/*
 * Builds a body keyed by user id and month; both fields are public and can be changed before the
 * body is built.
 */
package com.talberix.http.request.json;

public class DiscountRequest  extends BaseRequestJson  {
	
	public long  mUserId;
	public int  mMonth;
	
	public DiscountRequest(long userId, int month) {
		mUserId = userId;
		mMonth = month;
	}
	
	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("userId", mUserId);
		mDataJsonObj.put("month", mMonth);
		
	}

}
