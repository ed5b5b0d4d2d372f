/*
 * Carries the filter, category, paging and business values for listing one shop's products, and
 * writes them into the request data. The two constructors differ only in the user id: the shorter
 * one leaves mUserid null, and that null is still passed to put under userId.
 * buildChildJsonContent writes all ten keys in a single try block.
 */
package com.talberix.http.request.json;

public class GetShoppingShopListDataJson extends BaseRequestJson {

    private String expressFree;
    private String consumePoint;
    private String priceSort;
    private String cateId;
    private String keyword;
    private String firstCateId;
    /**
     * The business id is held as an int, not a long, and is sent under businessId.
     */
    private int mBussinessId;
    private String mUserid;
    private int pageNum;
    /**
     * Sent under lastId, next to pageNum, in the same request.
     */
    private long mLastId;

    /**
     * The parameter order differs from the key order in buildChildJsonContent: mLastId sits
     * between firstCateId and keyword, and businessId comes before userId and pageNum.
     */
    public GetShoppingShopListDataJson(String expressFree, String consumePoint, String priceSort, String cateId, String firstCateId, long mLastId, String keyword, int businessId, String userId, int pageNum) {
        this.expressFree = expressFree;
        this.consumePoint = consumePoint;
        this.priceSort = priceSort;
        this.cateId = cateId;
        this.firstCateId = firstCateId;
        this.mLastId = mLastId;
        this.keyword = keyword;
        this.mBussinessId = businessId;
        this.mUserid = userId;
        this.pageNum = pageNum;
    }

    @Override
    protected void buildChildJsonContent() {
        // If a put throws an IllegalArgument or IllegalState exception, the block ends silently,
        // so the keys after it, such as keyword and pageNum, are not added.
        try {
            mDataJsonObj.put("expressFree", expressFree);
            mDataJsonObj.put("consumePoint", consumePoint);
            mDataJsonObj.put("priceSort", priceSort);
            mDataJsonObj.put("lastId", mLastId);
            mDataJsonObj.put("firstCateId", firstCateId);
            mDataJsonObj.put("cateId", cateId);
            mDataJsonObj.put("businessId", mBussinessId);
            mDataJsonObj.put("userId", mUserid);
            mDataJsonObj.put("keyword", keyword);
            mDataJsonObj.put("pageNum", pageNum);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }

    }

    /**
     * Same as the first constructor without the userId parameter, so mUserid stays null when the
     * userId key is written.
     */
    public GetShoppingShopListDataJson(String expressFree, String consumePoint, String priceSort, String cateId, String firstCateId, long mLastId, String keyword, int businessId, int pageNum) {
        this.expressFree = expressFree;
        this.consumePoint = consumePoint;
        this.priceSort = priceSort;
        this.cateId = cateId;
        this.firstCateId = firstCateId;
        this.mLastId = mLastId;
        this.keyword = keyword;
        this.mBussinessId = businessId;
        this.pageNum = pageNum;
    }

}
