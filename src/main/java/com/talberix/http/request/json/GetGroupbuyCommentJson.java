/*
 * Builds a group-buy comment page request. The page size goes out under "commSize", not
 * "pageSize", and the constructor takes the type before the page size.
 */
package com.talberix.http.request.json;

public class GetGroupbuyCommentJson extends BaseRequestJson{
	private long mSourceId;
	private int mPageSize;
	private int mType;
	private long mLastId;

	public GetGroupbuyCommentJson(long sourceId,int type, int pageSize,
			long lastId) {
		super();
		this.mSourceId = sourceId;
		this.mPageSize = pageSize;
		this.mType=type;
		this.mLastId = lastId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("sourceId", Long.valueOf(mSourceId));
		mDataJsonObj.put("type", Integer.valueOf(mType));
		mDataJsonObj.put("commSize", Integer.valueOf(mPageSize));
		mDataJsonObj.put("lastId", Long.valueOf(mLastId));
		// Every request carries the constant value "php" under "format".
		mDataJsonObj.put("format", "php");
	}
}
