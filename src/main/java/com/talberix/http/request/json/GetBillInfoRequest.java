/*
 * Builds the body for one month's bill of a user, along with its amounts and the bill id.
 */
package com.talberix.http.request.json;

/**
 * 获取账单信息
 *
 *
 */
public class GetBillInfoRequest extends BaseRequestJson {
    /**
     * The fields are public, so values can be changed after construction and before the body is
     * built.
     */
    public long mUserId;
    public int mMonth;

    public float mTotalFee;
    public float mDisCount;
    public float mPayFee;
    public long mBillId;

    public GetBillInfoRequest(long userId, int month, float totalFee,
                              float disCount, float payFee, long billId) {
        mUserId = userId;
        mMonth = month;
        mTotalFee = totalFee;
        mDisCount = disCount;
        mPayFee = payFee;
        mBillId = billId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", mUserId);
        mDataJsonObj.put("month", mMonth);

        // The amounts are renamed on the wire: total fee becomes defaultPayMoney, discount stays
        // discount, and pay fee becomes truePay.
        mDataJsonObj.put("defaultPayMoney", mTotalFee);
        mDataJsonObj.put("discount", mDisCount);
        mDataJsonObj.put("truePay", mPayFee);
        mDataJsonObj.put("billId", mBillId);

    }

}
