/*
 * Sends a favourite-list request with the user id, the last id as an Integer and a type string.
 */
package com.talberix.http.request.json;

public class GetFavoriteListDataJson extends BaseRequestJson{
	private long mUserId;
	private int mLastId;
	private String mType;

	public GetFavoriteListDataJson(long userId, int lastId, String type) {
		this.mUserId = userId;
		this.mLastId = lastId;
		this.mType = type;
	}
	
	@Override
	protected void buildChildJsonContent() {
		// Put failures are caught and ignored without logging, so any key after the failing one is
		// missing.
		try {
			mDataJsonObj.put("userId", Long.valueOf(this.mUserId));
			mDataJsonObj.put("lastId", Integer.valueOf(this.mLastId));
			mDataJsonObj.put("type", this.mType);
		} catch (IllegalArgumentException localIllegalArgumentException) {
		} catch (IllegalStateException localIllegalStateException) {
		}
	}
	
}
