/*
 * Builds one page of a user's coupon list request. lastId marks where the page starts, and base
 * content is built first.
 */
package com.talberix.http.request.json;

/**
 * @desc：我的优惠券json
 *
 */
public class MyCouponListRequestJson extends BaseRequestJson {
    /**
     * 获取列表的用户ID
     */
    private String userId;

    /**
     * 获取数量 请求null或0时，默认为10
     */
    private int pageSize;

    /**
     * 优惠券Id
     */
    private String lastId;

    public MyCouponListRequestJson(String userId, int pageSize, String lastId) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("userId", userId);
        // A pageSize of 0 is sent as 0. This code fills in no default; any fallback happens on the
        // receiving side.
        mDataJsonObj.put("pageSize", Integer.valueOf(pageSize));
        mDataJsonObj.put("lastId", lastId);
    }
}
