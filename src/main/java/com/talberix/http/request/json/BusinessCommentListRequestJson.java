/*
 * Comment list body: sends the source id, comment type, page size and cmtId under keys named like
 * the fields.
 */
package com.talberix.http.request.json;

public class BusinessCommentListRequestJson extends BaseRequestJson {
	private long sourceId;
	private int cmtType;
	private int pageSize;
	/**
	 * A long like sourceId, so it is put as a number, not a string.
	 */
	private long cmtId;

	public BusinessCommentListRequestJson(long sourceId, int cmtType, int pageSize, long cmtId) {
		this.sourceId = sourceId;
		this.cmtType = cmtType;
		this.pageSize = pageSize;
		this.cmtId = cmtId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("sourceId", sourceId);
		mDataJsonObj.put("cmtType", cmtType);
		mDataJsonObj.put("pageSize", pageSize);
		mDataJsonObj.put("cmtId", cmtId);
	}
}
