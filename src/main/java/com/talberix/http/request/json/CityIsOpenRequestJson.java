/*
 * Checks one area by name: the constructor's value goes into mDataJsonObj under "areaName".
 */
package com.talberix.http.request.json;

public class CityIsOpenRequestJson extends BaseRequestJson
{

    private String mareaName;

    public CityIsOpenRequestJson(String areaName)
    {
        this.mareaName = areaName;
    }

    @Override
    protected void buildChildJsonContent()
    {
        mDataJsonObj.put("areaName", mareaName);
    }

}
