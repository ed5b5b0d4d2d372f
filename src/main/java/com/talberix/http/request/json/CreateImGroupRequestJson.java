/*
 * Sends the creator's user id and a string of friend ids, and always adds "type" as 0, which no
 * constructor argument can change.
 */
package com.talberix.http.request.json;

/**
 * 创建IM群聊参数类
 */
public class CreateImGroupRequestJson extends BaseRequestJson
{
    public CreateImGroupRequestJson(long mUserId, String mFriendIds)
    {
        this.mUserId = mUserId;
        this.mFriendIds = mFriendIds;
    }

    public long mUserId;

    private String mFriendIds;

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("userId", mUserId);
        mDataJsonObj.put("friendIds", mFriendIds);
        mDataJsonObj.put("type", 0);
    }

}
