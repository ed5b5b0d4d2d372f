/*
 * Builds a complaint request about a product. Its source, configuration id, comment type, author,
 * text, image count and product id are copied field by field into the data object.
 */
package com.talberix.http.request.json;

/**
 * 投诉申请json
 *
 */
public class ShoppingApplyRequestJson extends BaseRequestJson {

    private long mPropertyId;
    private int mSourceId;
    private int mCmtType;
    private long mFromUserId;
    private String mCmtContent;
    private int mImageCount;
    private long mProductId;

    /**
     * 功能描述：构造函数
     *
     * @param sourceId 来源 Id
     * @param propertyId 商品规格Id
     * @param cmtType 评论类型
     * @param fromUserId 发起人Id
     * @param cmtContent 发表评论内容
     * @param imageCount 图片数量
     * @param productId 商品Id
     *
     */
    public ShoppingApplyRequestJson(int sourceId, long propertyId, int cmtType, long fromUserId, String cmtContent,
            int imageCount, long productId) {
        // The constructor takes the int sourceId first and the long propertyId second. Swapping
        // them still compiles when both are small literals, so check the call order.
        mSourceId = sourceId;
        mPropertyId = propertyId;
        mCmtType = cmtType;
        mFromUserId = fromUserId;
        mCmtContent = cmtContent;
        mImageCount = imageCount;
        mProductId = productId;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("sourceId", Integer.valueOf(mSourceId));
        // propertyId is sent as busProductCustomizationPropertyId. imageCount is only a number; no
        // images are attached by this method.
        mDataJsonObj.put("busProductCustomizationPropertyId", Long.valueOf(mPropertyId));
        mDataJsonObj.put("cmtType", Integer.valueOf(mCmtType));
        mDataJsonObj.put("fromUserId", Long.valueOf(mFromUserId));
        mDataJsonObj.put("cmtContent", mCmtContent);
        mDataJsonObj.put("imageCount", Integer.valueOf(mImageCount));
        mDataJsonObj.put("productId", Long.valueOf(mProductId));

    }

}
