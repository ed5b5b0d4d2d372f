/*
 * Builds a product-detail request from a product id, two coordinates sent as Doubles under "mapX"
 * and "mapY", and the user id, which is autoboxed as a Long.
 */
package com.talberix.http.request.json;

public class GetProductDetailsRequestJson extends BaseRequestJson {

	private long mProductId;
	private double mapX;
	private double mapY;
	private long mUserId;

	public GetProductDetailsRequestJson(long productId, double xCoord, double yCoord, long userId) {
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
