/*
 * Holds a first-level category id, a city name and a vag id, and writes them into mDataJsonObj as
 * firstCateId, area_name and vag_id.
 */
package com.talberix.xkfriendclient.surroundbusiness.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class SurroundSecondTypeJson extends BaseRequestJson
{
    private long mFirstType;
    private String mCityName;
    private long mVagId;

    /**
     * The category id comes first here, unlike SurroundFirstTypeJson, which takes the city name
     * first.
     */
    public SurroundSecondTypeJson(long mFirstType, String mCityName,long vagId) {
        this.mFirstType = mFirstType;
        this.mCityName = mCityName;
        this.mVagId = vagId;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("firstCateId" ,mFirstType);
        mDataJsonObj.put("area_name", mCityName);
        mDataJsonObj.put("vag_id", mVagId);
    }
}
