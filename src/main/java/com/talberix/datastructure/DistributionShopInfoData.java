/*
 * Carries one shop's location texts, its map coordinates kept as strings, contact details,
 * dispatch-cost figures, rating values and its comments, pictures and products.
 */
package com.talberix.datastructure;

import java.io.Serializable;
import java.util.List;

public class DistributionShopInfoData implements Serializable {

	public String cityText;

	public String areaText;

	/** 联系电话 */
	public String contactNumber;

	/** 地址 */
	public String address;

	/** 商户名称 */
	public String businessName;

	/** 商户ID */
	public int businessId;

	public String description;

	public int dispatchTotalCount;

	public boolean mCollectFlg;

	public List<GroupCommentInfo> mCommentList;

	public List<PicUrlInfo> mPicList;

	public PicUrlInfo mHomePic;

	public int mCommentCount;

	/** 配送费用(固定报价) */
	public float dispatchCost;

	/** 配送费用(满多少钱免费) **/
	public float dispatchFreeSince;

	/** 配送费用(阶梯计费) **/
	public float dispatchStageSince;

	public float point;

	public float personConsume;

	public String mapX;

	public String mapY;

	public String provinceText;

	/**
	 * DistributionProductInfo implements Serializable, so these elements can take part in the
	 * serialization this class declares, provided the list implementation and the picture type are
	 * serializable too.
	 */
	public List<DistributionProductInfo> mProductList; // 商品列表

}
