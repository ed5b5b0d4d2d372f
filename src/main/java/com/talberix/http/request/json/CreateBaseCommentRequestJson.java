/*
 * Builds a comment request on a source with a sender, an optional recipient and content text, all
 * fixed at construction. The sender goes out as "fromUserId" and the type as "cmtType".
 */
package com.talberix.http.request.json;

import com.talberix.util.MusicLog;

public class CreateBaseCommentRequestJson extends BaseRequestJson
{
    public CreateBaseCommentRequestJson(long sourceId, int type, long fromUserid, long toUserid,
            String commentContent)
    {
        this.mSourceId = sourceId;
        this.mType = type;
        this.mFromUserid = fromUserid;
        this.mToUserid = toUserid;
        this.mCommentContent = commentContent;
    }

    private long mSourceId;

    private int mType;

    private long mFromUserid;

    private long mToUserid;

    private String mCommentContent;

    @Override
    protected void buildChildJsonContent()
    {
        // Either caught exception is logged under "talberix" and ends the fill, so keys after the
        // failing put, such as cmtContent, are left out.
        try
        {
            mDataJsonObj.put("sourceId", mSourceId);
            mDataJsonObj.put("cmtType", mType);
            mDataJsonObj.put("fromUserId", mFromUserid);
            // A negative recipient omits toUserId: -1 sends no key, while 0 still sends
            // "toUserId":0.
            if (mToUserid >= 0)
            {
                mDataJsonObj.put("toUserId", mToUserid);
            }
            mDataJsonObj.put("cmtContent", mCommentContent);
        }
        catch (IllegalArgumentException e)
        {
            MusicLog.printLog("talberix", e);
        }
        catch (IllegalStateException e)
        {
            MusicLog.printLog("talberix", e);
        }
    }

}
