/*
 * Names two users for a cancel request. buildChildJsonContent sends the first as "fromUserId" and
 * the target as "toUserId", so the order of the constructor arguments decides the direction.
 */
package com.talberix.http.request.json;

public class CancelFriendRequestJson extends BaseRequestJson
{

    private long mUserId;
    private long mTargetUserid;

    public CancelFriendRequestJson(long userId, long targetUserid)
    {
        this.mUserId = userId;
        this.mTargetUserid = targetUserid;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("fromUserId", mUserId);
        mDataJsonObj.put("toUserId", mTargetUserid);
    }

}
