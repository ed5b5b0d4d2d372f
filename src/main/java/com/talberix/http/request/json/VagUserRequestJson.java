/*
 * Builds a paged request for a vag's users, filled in buildParamJsonContent.
 */
package com.talberix.http.request.json;

public class VagUserRequestJson extends BaseRequestJson {
	private long mVagId;
	private long mUserid;
	private int mPageSize;
	private int mType;

	/**
	 * The argument order is vagId, userId, type, pageSize, which differs from the field order;
	 * type is sent as pageType.
	 */
	public VagUserRequestJson(long vagId, long userid,int type, int pageSize) {
		this.mVagId = vagId;
		this.mUserid = userid;
		this.mPageSize = pageSize;
		this.mType = type;
	}

	@Override
	protected void buildParamJsonContent() {
		mDataJsonObj.put("vagId", mVagId);
		mDataJsonObj.put("pageType", mType);
		mDataJsonObj.put("userId", mUserid);
		mDataJsonObj.put("pageSize", mPageSize);
	}

}
