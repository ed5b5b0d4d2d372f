/*
 * Builds a business comment request whose productId is either one int or a list of strings, chosen
 * by which constructor ran. Both constructors set the same seven other values, and
 * buildChildJsonContent writes them all before picking the form of productId.
 */
package com.talberix.http.request.json;

import java.util.List;

public class CreateBusinessCommentRequestJson extends BaseRequestJson
{
	/**
	 * Starts at 0, which buildChildJsonContent takes to mean there is no single product id, so it
	 * falls back to mProductIds.
	 */
	private int mProductId = 0;

	private List<String> mProductIds;

	public CreateBusinessCommentRequestJson(int sourceId, int cmtType, long fromUserId,
			String cmtContent, float star, int imageCount, List<String> productId, int bussinessId)
	{
		super();
		this.mSourceId = sourceId;
		this.mCmtType = cmtType;
		this.mFromUserId = fromUserId;
		this.mCmtContent = cmtContent;
		this.mStar = star;
		this.mImageCount = imageCount;
		this.mProductIds = productId;
		this.mBussinessId = bussinessId;

	}

	public CreateBusinessCommentRequestJson(int sourceId, int cmtType, long fromUserId,
			String cmtContent, float star, int imageCount, int productId, int bussinessId)
	{
		super();
		this.mSourceId = sourceId;
		this.mCmtType = cmtType;
		this.mFromUserId = fromUserId;
		this.mCmtContent = cmtContent;
		this.mStar = star;
		this.mImageCount = imageCount;
		this.mProductId = productId;
		this.mBussinessId = bussinessId;

		System.err.println("productId" + productId);
		System.err.println("bussinessId" + bussinessId);

	}

	private int mSourceId;

	private int mCmtType;

	private long mFromUserId;

	private String mCmtContent;

	private float mStar;

	private int mImageCount;

	private int mBussinessId;

	@Override
	protected void buildChildJsonContent()
	{
		mDataJsonObj.put("sourceId", mSourceId);
		mDataJsonObj.put("cmtType", mCmtType);
		mDataJsonObj.put("fromUserId", mFromUserId);
		mDataJsonObj.put("cmtContent", mCmtContent);
		mDataJsonObj.put("star", mStar);
		mDataJsonObj.put("imageCount", mImageCount);
		mDataJsonObj.put("bussinessId", mBussinessId);

		// The int constructor with productId 7 sends "productId":7, and the list constructor with
		// ["3","5"] sends that list. The int constructor with productId 0 sends mProductIds, which
		// it never sets, so the value is null.
		if (mProductId == 0)
		{
			mDataJsonObj.put("productId", mProductIds);
		}
		else
		{
			mDataJsonObj.put("productId", mProductId);
		}

		mDataJsonObj.toJSONString();

	}

}
