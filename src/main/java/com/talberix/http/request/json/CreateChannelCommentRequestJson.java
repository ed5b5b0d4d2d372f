/*
 * Builds a channel comment request with a source, a type, a sender, an optional recipient, content
 * and an image count, all fixed at construction.
 */
package com.talberix.http.request.json;

public class CreateChannelCommentRequestJson extends BaseRequestJson
{
    public CreateChannelCommentRequestJson(long sourceId, int cmtType, long fromUserId,
            long toUserId, String cmtContent, int imageCount)
    {
        super();
        this.mSourceId = sourceId;
        this.mCmtType = cmtType;
        this.mFromUserId = fromUserId;
        this.mToUserId = toUserId;
        this.mCmtContent = cmtContent;
        this.mImageCount = imageCount;
    }

    private long mSourceId;

    private int mCmtType;

    private long mFromUserId;

    private long mToUserId;

    private String mCmtContent;

    private int mImageCount;

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("sourceId", mSourceId);
        mDataJsonObj.put("cmtType", mCmtType);
        mDataJsonObj.put("fromUserId", mFromUserId);
        // Recipient ids below zero leave out toUserId, so -1 means no recipient while 0 is still
        // sent. Unlike CreateBaseCommentRequestJson, no exception is caught here.
        if (mToUserId >= 0)
        {
            mDataJsonObj.put("toUserId", mToUserId);
        }
        mDataJsonObj.put("cmtContent", mCmtContent);
        mDataJsonObj.put("imageCount", mImageCount);
    }

}
