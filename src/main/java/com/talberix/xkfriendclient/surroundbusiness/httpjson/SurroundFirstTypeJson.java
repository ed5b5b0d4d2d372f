/*
 * Holds a city name and a vag id and, in buildChildJsonContent, puts them into mDataJsonObj as
 * area_name and vag_id.
 */
package com.talberix.xkfriendclient.surroundbusiness.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class SurroundFirstTypeJson extends BaseRequestJson
{
    private long vagId;
    private String cityName;

    /**
     * The argument order is the city name first, then the id.
     */
    public SurroundFirstTypeJson(String cityName,long vagId)
    {
        this.cityName=cityName;
        this.vagId=vagId;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("area_name", cityName);
        mDataJsonObj.put("vag_id", vagId);
    }
}
