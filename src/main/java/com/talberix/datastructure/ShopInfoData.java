/*
 * Holds one shop's details as public fields. These cover name, id, region text, address, contact,
 * mapX and mapY as strings, counts, ratings, pictures, recommendation, group-buy, coupon and
 * comment lists, and a collect flag. Lists stay null until assigned.
 */
package com.talberix.datastructure;

import java.util.List;

public class ShopInfoData {
	public String businessName;
	public long businessId;
	public String provinceText;
	public String cityText;
	public String areaText;
	public String address;
	public String contactNumber;
	public String mapX;
	public String mapY;

	public int couponTotalCount;
	public int groupbuyTotalCount;

	public float personConsume;
	public float point;
	public String description;
	public PicUrlInfo mHomePic;
	public List<PicUrlInfo> mPicList;

	public List<RecommendData> mRecommendList;
	public List<GroupBuyData> mGroupBuyList;
	public List<GroupBuyData> mCouponList;

	public boolean mCollectFlg;
	public List<GroupCommentInfo>  mCommentList;
	public int mCommentCount;
}
