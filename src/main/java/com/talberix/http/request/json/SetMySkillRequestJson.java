/*
 * Builds the request that turns a user's skill order-taking on or off.
 */
package com.talberix.http.request.json;

/**
 * 设置我的技能是否接单
 *
 */
public class SetMySkillRequestJson extends BaseRequestJson {

    /**
     * 当前用户Id
     */
    private long mUserId;

    /**
     * 是否接单。0:不接单；1:接单
     */
    private int mStatus;

    /**
     * 构造方法
     *
     * @param userId 当前用户Id
     * @param status 是否接单。0:不接单；1:接单
     */
    public SetMySkillRequestJson(long userId, int status) {
        mUserId = userId;
        mStatus = status;
    }

    /* (non-Javadoc)
     * @see com.talberix.http.request.json.BaseRequestJson#buildChildJsonContent()
     */
    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", Long.valueOf(mUserId));
        // Status is not range-checked. Any int other than 0 or 1 is boxed and sent as is.
        mDataJsonObj.put("status", Integer.valueOf(mStatus));
    }

}
