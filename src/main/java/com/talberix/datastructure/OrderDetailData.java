/*
 * Holds order detail values as public fields; nothing here computes the actual prices from the
 * product list.
 */
package com.talberix.datastructure;

import java.util.List;

public class OrderDetailData {

	public String mAddress;
	public String mPhone;
	public String mComment;
	/**
	 * Null until assigned; the elements are distribution product entries.
	 */
	public List<DistributionProductInfo> mProductList;
	public float mDispatchCost;
	public float mActualPrice;
	public float mActualDispatchPrice;
	public float mActualProductPrice;
	public float mDispatchFreeSince;
	public float mDispatchStageSince;
	public int consumePoint;
}
