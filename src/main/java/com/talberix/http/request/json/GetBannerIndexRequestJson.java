/*
 * Builds the request for banner images for a city, village and banner position, optionally with a
 * box version or a wanted pixel size. Each constructor fills a different subset of the optional
 * fields; the build step always sends boxVersion and sends width and height only when positive.
 */
package com.talberix.http.request.json;

/**
 * 获取 闲商城的轮播数据请求 集合json
 * 
 *
 */
public class GetBannerIndexRequestJson extends BaseRequestJson {

	private String mCityName;
	private String mVillageId;
	private String mBannerPosition;

	/**
	 * 作为 boxVersion 发送
	 */
	private int index;

	private int width = 0;
	private int height = 0;

	public GetBannerIndexRequestJson(String cityName, String mVillageId, String mBannerPosition) {
		super();
		this.mCityName = cityName;
		this.mVillageId = mVillageId;
		this.mBannerPosition = mBannerPosition;
	}

	@Override
	protected void buildChildJsonContent() {
		mDataJsonObj.put("cityName", mCityName);
		mDataJsonObj.put("villageId", mVillageId);
		mDataJsonObj.put("bannerPosition", mBannerPosition);

		// index defaults to 0, so the three-argument and size constructors send boxVersion 0.
		mDataJsonObj.put("boxVersion", index);
		// A positive size goes out as text, so a width of 720 is sent as the string 720.
		if (width > 0)
			mDataJsonObj.put("width", width + "");
		if (height > 0)
			mDataJsonObj.put("height", height + "");
	}

	/**
	 * Writes the numbers straight into the data object and leaves the width and height fields
	 * untouched, so the build step's positive check does not see them.
	 */
	public void setSize(int width, int height) {
		mDataJsonObj.put("width", width);
		mDataJsonObj.put("height", height);
	}

	public GetBannerIndexRequestJson(String cityName, String mVillageId, String mBannerPosition, int index) {
		super();
		this.mCityName = cityName;
		this.mVillageId = mVillageId;
		this.mBannerPosition = mBannerPosition;
		this.index = index;
	}

	public GetBannerIndexRequestJson(String cityName, String mVillageId, String mBannerPosition,
			int width, int height) {// 获取指定像素图片
		super();
		this.mCityName = cityName;
		this.mVillageId = mVillageId;
		this.mBannerPosition = mBannerPosition;
		this.width = width;
		this.height = height;
	}

}
