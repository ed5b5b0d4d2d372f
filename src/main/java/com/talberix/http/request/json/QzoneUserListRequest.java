/*
 * Builds a paged user-list request for a source item. It puts the user id, source id, page size
 * and type, each boxed.
 */
package com.talberix.http.request.json;

/**
 *
 * QzoneUserListRequest
 *
 */
public class QzoneUserListRequest extends BaseRequestJson {

    /**
     * All four fields are public and can change after construction; buildChildJsonContent reads
     * them when it runs.
     */
    public long mUserId;
    public long mSourceId;
    public int mPageSize;
    public int mType;

    public QzoneUserListRequest(long userId, long sourceId, int pageSize, int type) {
        mUserId = userId;
        mSourceId = sourceId;
        mPageSize = pageSize;
        mType = type;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", Long.valueOf(mUserId));
        mDataJsonObj.put("sourceId", Long.valueOf(mSourceId));
        mDataJsonObj.put("pageSize", Integer.valueOf(mPageSize));
        mDataJsonObj.put("type", Integer.valueOf(mType));
    }

}
