/*
 * Builds a review request for a shop order. It holds a business-level part (source, comment type,
 * author, business id and star rating) and one review entry per product. The per-product entries
 * are turned into four parallel arrays, so index i in productId,
 * busProductCustomizationPropertyId, cmtContent and imageCount all describe the same list entry.
 */
package com.talberix.http.request.json;

import com.talberix.datastructure.ShoppingCommentDetailsInfo;

import java.util.List;

/**
 * 商品评价json
 *
 */
public class ShoppingCommentRequestJson extends BaseRequestJson {

    private List<ShoppingCommentDetailsInfo> mShoppingCommentList;
    private int mSourceId;
    private int mCmtType;
    private long mFromUserId;
    private int mBusinessId;
    private int mStar;

    /**
     * 功能描述：构造函数
     *
     * @param sourceId 来源 Id
     * @param cmtType 评论类型
     * @param fromUserId 评价人Id
     * @param businessId 商家Id
     * @param star 星级
     * @param shoppingCommentList 各商品的评价
     */
    public ShoppingCommentRequestJson(int sourceId, int cmtType, long fromUserId, int businessId,
            int star, List<ShoppingCommentDetailsInfo> shoppingCommentList) {
        mSourceId = sourceId;
        mCmtType = cmtType;
        mFromUserId = fromUserId;
        mBusinessId = businessId;
        mStar = star;
        mShoppingCommentList = shoppingCommentList;

    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("sourceId", Integer.valueOf(mSourceId));
        mDataJsonObj.put("cmtType", Integer.valueOf(mCmtType));
        mDataJsonObj.put("fromUserId", Long.valueOf(mFromUserId));
        // The business id key is spelled bussinessId, with a double s.
        mDataJsonObj.put("bussinessId", Integer.valueOf(mBusinessId));
        mDataJsonObj.put("star", Integer.valueOf(mStar));

        // Each array is sized from the list. A null list throws a NullPointerException here, and
        // an empty list gives four empty arrays.
        long[] productId = new long[mShoppingCommentList.size()];
        long[] propertyId = new long[mShoppingCommentList.size()];
        String[] cmtContent = new String[mShoppingCommentList.size()];
        int[] imageCount = new int[mShoppingCommentList.size()];

        // Copying one index at a time keeps the four arrays aligned with the list order.
        for (int i = 0; i < mShoppingCommentList.size(); i++) {

            productId[i] = mShoppingCommentList.get(i).productId;
            propertyId[i] = mShoppingCommentList.get(i).propertyId;
            cmtContent[i] = mShoppingCommentList.get(i).content;
            // Only the count of pictures is sent, taken from each entry's picList size. For
            // entries with 3 and 0 pictures the array is [3, 0], and a null picList throws.
            imageCount[i] = mShoppingCommentList.get(i).picList.size();

        }

        // The arrays are handed to put as Java arrays; how they are serialized depends on the data
        // object's type.
        mDataJsonObj.put("productId", productId);
        mDataJsonObj.put("busProductCustomizationPropertyId", propertyId);
        mDataJsonObj.put("cmtContent", cmtContent);
        mDataJsonObj.put("imageCount", imageCount);

    }

}
