/*
 * Builds a product-distribution request from a product id, the current address's two coordinates
 * and a user id.
 */
package com.talberix.http.request.json;

public class GetDistributionProductRequestJson extends BaseRequestJson {
	// 产品编号
	private long mProductId;
	// 当前地址主坐标
	double mapX;
	// 当前地址副坐标
	double mapY;

	private String mUserId;

	/**
	 * xCoord and yCoord are stored as mapX and mapY and are sent as boxed Doubles under those same
	 * keys.
	 */
	public GetDistributionProductRequestJson(long productId, double xCoord,
			double yCoord, String userId) {
		super();
		this.mProductId = productId;
		this.mapX = xCoord;
		this.mapY = yCoord;
		this.mUserId = userId;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("productId", Long.valueOf(mProductId));
		mDataJsonObj.put("mapX", Double.valueOf(mapX));
		mDataJsonObj.put("mapY", Double.valueOf(mapY));
		mDataJsonObj.put("userId", mUserId);
	}
}
