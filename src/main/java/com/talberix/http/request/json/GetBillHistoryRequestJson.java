/*
 * Builds the paged request for a user's bill history, sending userId, pageSize and billId as given
 * to the constructor.
 */
package com.talberix.http.request.json;

/**
 * 获取账单历史
 *
 *
 */
public class GetBillHistoryRequestJson extends BaseRequestJson {

    private long userId;
    private int pageSize;
    private long billId;

    /**
     * All three values are fixed at construction; there are no setters to change them later.
     */
    public GetBillHistoryRequestJson(long userId, int pageSize,
                                     long billId) {
        super();
        this.userId = userId;
        this.pageSize = pageSize;
        this.billId = billId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("userId", userId);
        mDataJsonObj.put("pageSize", pageSize);
        mDataJsonObj.put("billId", billId);
    }
}
