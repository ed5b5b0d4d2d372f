/*
 * Builds the request for one of several actions on an activity. The action is chosen by type and
 * status and sent with the user and activity ids.
 */
package com.talberix.http.request.json;

/**
 * <p>活动详情中支持多种操作的id类</p>
 *
 */
public class OperateActivityRequestJson extends BaseRequestJson {

    private long mUserId;
    private long mActId;
    /**
     * mType and mStatus are public, so they can be changed after construction. The values present
     * when the content is built are the ones sent.
     */
    public int mType;
    public short mStatus;

    public OperateActivityRequestJson(long userId, long actId, int type, short status) {
        mUserId = userId;
        mActId = actId;
        mType = type;
        mStatus = status;

    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", mUserId);
        mDataJsonObj.put("actId", mActId);
        mDataJsonObj.put("type", mType);
        mDataJsonObj.put("status", mStatus);
    }

}
