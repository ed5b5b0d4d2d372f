/*
 * Gathers a city name, paging values and optional ids for a shopping main-page request. Four
 * constructors fill different subsets of the fields, but buildChildJsonContent passes all six to
 * put every time. Any field a constructor does not set goes in at its default: 0 for mUserId and
 * mVagId, null for isTop.
 */
package com.talberix.http.request.json;

public class GetShoppingMainDataJson extends BaseRequestJson {
    private long mUserId;
    private long mVagId;
    private String mCityName;
    /**
     * The index size is held as an int, while the page size is held and sent as a string.
     */
    private int mindexsize;
    private String mpageSize;
    private String isTop;

    public GetShoppingMainDataJson(long userId, long vagId, String CityName, int indexsize, String pageSize) {
        mUserId = userId;
        mVagId = vagId;
        mCityName = CityName;
        mindexsize = indexsize;
        mpageSize = pageSize;
    }

    @Override
    protected void buildChildJsonContent() {
        try {
            mDataJsonObj.put("userId", mUserId);
            mDataJsonObj.put("vagId", mVagId);
            mDataJsonObj.put("cityName", mCityName);
            mDataJsonObj.put("indexSize", mindexsize);
            mDataJsonObj.put("pageSize", mpageSize);
            mDataJsonObj.put("isTop",isTop);
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }

    }

    public GetShoppingMainDataJson(long vagId, String CityName, int indexsize, String pageSize) {
        mVagId = vagId;
        mCityName = CityName;
        mindexsize = indexsize;
        mpageSize = pageSize;
    }

    /**
     * This constructor sets only the city and paging, so both mUserId and mVagId are sent as 0.
     */
    public GetShoppingMainDataJson(String CityName, int indexsize, String pageSize) {
        mCityName = CityName;
        mindexsize = indexsize;
        mpageSize = pageSize;
    }
    /**
     * Only this constructor sets isTop; it leaves mUserId at 0.
     */
    public GetShoppingMainDataJson(long vagId, String CityName, int indexsize, String pageSize,String isTop) {
        mVagId = vagId;
        mCityName = CityName;
        mindexsize = indexsize;
        mpageSize = pageSize;
        this.isTop = isTop;
    }

}
