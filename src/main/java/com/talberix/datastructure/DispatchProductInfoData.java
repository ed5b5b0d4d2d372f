/*
 * Gathers one product detail view in public mutable fields: business and contact data, prices,
 * stock and counts, refund and point flags, the three dispatch-cost figures, comments and
 * pictures.
 */
package com.talberix.datastructure;

import java.util.List;

public class DispatchProductInfoData {
	/** 收藏状态 */
	public boolean collectFlg;

	/** 商户所在城市ID */
	public int cityId;
	/** 距离 */
	public int distance;

	/** 商户名称 */
	public String businessName;

	/** 商户ID */
	public int businessId;

	/** 联系电话 */
	public String contactNumber;

	/** 地址 */
	public String address;

	/** 产品名称 */
	public String productName;

	/** 产品ID */
	public long productId;

	/** 现价 */
	public float currentPrice;

	/** 原价 */
	public float originalPrice;

	/** 购买数量 */
	public int buyedCount;

	/** 消耗积分标志 */
	public boolean consumePointFlg;

	/** 消耗积分上限 */
	public int pointLimit;

	/** 商品数量 */
	public int productCount;

	/** 商品库存 */
	public int inventory;

	/** 促销提示语 */
	public String statusTip;

	/** 购买注意事项 */
	public String purchaseNote;

	public String priceUnit;

	/** 配送费用(固定报价) */
	public float dispatchCost;

	/** 配送费用(满多少钱免费) **/
	public float dispatchFreeSince;

	/** 配送费用(阶梯计费) **/
	public float dispatchStageSince;

	/** 过期退款标志 */
	public boolean overdueRefundFlg;

	/** 随时退款标志 */
	public boolean anytimeRefundFlg;

	/**
	 * Unlike the int counters above, viewCount is kept as a String, so it must be parsed before
	 * any arithmetic.
	 */
	public String viewCount;

	public List<GroupCommentInfo> mCommentList;

	public List<PicUrlInfo> mPicList;

	/**
	 * mHomePic is held apart from mPicList, and these fields do not tie it to any entry of that
	 * list.
	 */
	public PicUrlInfo mHomePic;

	public int photosCount;

	public int mCommentCount;

	/** 详情图文链接 **/
	public String moveUrl;
}
