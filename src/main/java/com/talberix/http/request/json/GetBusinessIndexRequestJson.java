/*
 * Builds the request for the business home page: recommended shops after a last id, a banner
 * count, the city, the village and the banner position. The two constructors differ only in the
 * village id, which the shorter one leaves null.
 */
package com.talberix.http.request.json;

/**
 * 获取 闲商城主页面的请求json
 * 
 *
 */
public class GetBusinessIndexRequestJson extends BaseRequestJson {

    private long mRecomSize;// 推荐店铺数量
    private long mLastId;// 推荐最后一个ID
    private String mCityName;// 城市名称
    private int mbannerSize;// 轮转图个数
    private String mVillageId;
    private String mBannerPosition;

    public GetBusinessIndexRequestJson(long recomSize, long lastId,
                                       int bannerSize, String cityName,String mVillageId,String mBannerPosition) {

        this.mRecomSize = recomSize;
        this.mLastId = lastId;
        this.mCityName = cityName;
        this.mbannerSize = bannerSize;
        this.mVillageId = mVillageId;
        this.mBannerPosition = mBannerPosition;

    }

    /**
     * Without a village argument mVillageId stays null, and the build step still puts the
     * villageId key with that null.
     */
    public GetBusinessIndexRequestJson(long recomSize, long lastId,
                                       int bannerSize, String cityName, String mBannerPosition) {

        this.mRecomSize = recomSize;
        this.mLastId = lastId;
        this.mCityName = cityName;
        this.mbannerSize = bannerSize;
        this.mBannerPosition = mBannerPosition;

    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("recomSize", mRecomSize);
        mDataJsonObj.put("lastId", mLastId);
        mDataJsonObj.put("cityName", mCityName);
        // The banner count goes out under the short key bannSize.
        mDataJsonObj.put("bannSize", mbannerSize);
        mDataJsonObj.put("villageId", mVillageId);
        mDataJsonObj.put("bannerPosition", mBannerPosition);
    }

}
