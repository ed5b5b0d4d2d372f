/*
 * Builds the request that creates a monthly bill from a user id, a month, a total, a discount and
 * an amount to pay.
 */
package com.talberix.http.request.json;

/**
 *
 * <p>生成账单的请求</p>
 *
 */
public class SaveBillInfoRequest extends BaseRequestJson {

    public long mUserId;
    public int mMonth;
    public float mTotalFee;
    public float mDisCount;
    public float mPayFee;

    /**
     *
     * 功能描述：构造函数
     */
    public SaveBillInfoRequest(long userId, int month, float totalFee, float disCount,
            float payFee) {
        mUserId = userId;
        mMonth = month;
        mTotalFee = totalFee;
        mDisCount = disCount;
        mPayFee = payFee;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", Long.valueOf(mUserId));
        mDataJsonObj.put("month", Integer.valueOf(mMonth));
        // The fields map to different keys: total is sent as defaultPayMoney, discount as discount
        // and payFee as truePay. The three amounts are not checked against each other; truePay is
        // sent as given, not computed from the other two.
        mDataJsonObj.put("defaultPayMoney", Float.valueOf(mTotalFee));
        mDataJsonObj.put("discount", Float.valueOf(mDisCount));
        mDataJsonObj.put("truePay", Float.valueOf(mPayFee));
    }

}
