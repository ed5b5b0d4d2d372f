/*
 * Gathers one group-buy product detail in public mutable fields: business, contact and price data,
 * counts, refund and point flags, comments and pictures.
 */
package com.talberix.datastructure;

import java.util.List;

public class GroupProductInfoData {

    /** 收藏状态 */
    public boolean collectFlg;

    public int productCount;

    /** 积分 */
    public int pointLimit;

    public String address;

    public String statusTip;

    /** 现价 */
    public float currentPrice;

    public int cityId;

    public boolean consumePointFlg;

    public boolean overdueRefundFlg;

    public boolean anytimeRefundFlg;

    /** 得到购买须知 */
    public String mPurchaseNote;

    /** 评论数 */
    public int commentTotalCount;

    /** 联系电话 */
    public String contactNumber;

    /** 已购买人数 */
    public int buyedCount;

    /** 距离 */
    public int distance;

    public int mBusinessId;

    public String productName;

    public String businessName;

    public long productId;

    /** 评论列表 */
    public List<GroupCommentInfo> mCommentList;

    /** 图片列表 */
    public List<PicUrlInfo> mPicList;

    /**
     * mHomePic is separate from mPicList, and neither field refers to the other.
     */
    public PicUrlInfo mHomePic;

    /** 图片数量 */
    public int photosCount;

    /**
     * There are two comment counts, commentTotalCount and mCommentCount, and no code here keeps
     * them in step.
     */
    public int mCommentCount;

    public String mMoveUrl;

    public int type;

    /** 原价 */
    public float originalPrice;




}
