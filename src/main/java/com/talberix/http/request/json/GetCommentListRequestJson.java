/*
 * Builds a comment-list page request from a source id, a comment type, a page size and a comment
 * id, sending the type as "cmtType" and the comment id as "cmtId".
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class GetCommentListRequestJson extends BaseRequestJson {
	private long mSourceId;
	private int mType;
	private int mPageSize;
	private long mCommentId;

	public GetCommentListRequestJson(long sourceId, int type, int pageSize,
			long commentId) {
		super();
		this.mSourceId = sourceId;
		this.mType = type;
		this.mPageSize = pageSize;
		this.mCommentId = commentId;
	}

	@Override
	protected void buildChildJsonContent() {
		// If a put throws IllegalArgumentException or IllegalStateException, the error is logged
		// under tag "talberix", later keys are left out, and the build still goes on.
		try {
			mDataJsonObj.put("sourceId", Long.valueOf(mSourceId));
			mDataJsonObj.put("cmtType", Integer.valueOf(mType));
			mDataJsonObj.put("pageSize", Integer.valueOf(mPageSize));
			mDataJsonObj.put("cmtId", Long.valueOf(mCommentId));
		} catch (IllegalArgumentException e) {
			MusicLog.printLog("talberix", e);
		} catch (IllegalStateException e) {
			MusicLog.printLog("talberix", e);
		}

	}
}
