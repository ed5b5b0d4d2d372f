/*
 * Builds the request that binds or unbinds a push channel for a user. It puts the channel id, the
 * user id, the push user id and a status value.
 */
package com.talberix.http.request.json;

/**
 *
 * @desc：百度推送，绑定pushId请求json
 *
 */
public class PushBinderRequestJson extends BaseRequestJson {
    private long mChannelId;
    private long mUserId;
    private String mBaiduUserId;
    private int mStatus;

    /**
     * 功能描述：构造函数 百度推送，绑定pushId请求json
     *
     * @param userId
     * @param channelId
     * @param baiduUserId
     * @param status
     */
    public PushBinderRequestJson(long userId, long channelId, String baiduUserId, int status) {
        // The constructor takes userId before channelId, which is the reverse of the order of the
        // fields and of the puts. Callers must pass them in constructor order.
        mUserId = userId;
        mChannelId = channelId;
        mBaiduUserId = baiduUserId;
        mStatus = status;
    }

    /**
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("channelId", mChannelId);
        mDataJsonObj.put("userId", mUserId);
        // The key is spelled baiDuUserId, with a capital D, and differs from the field's casing.
        mDataJsonObj.put("baiDuUserId", mBaiduUserId);
        mDataJsonObj.put("status", mStatus);
    }

}
