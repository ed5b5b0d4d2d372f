/*
 * Writes a type string under type and a city name under cityName; both are passed to put as given,
 * without checks.
 */
package com.talberix.http.request.json;

/**
 * 获等取团购列表type
 */
public class GroupFristRequestJson extends BaseRequestJson {
    private String mType;
    private String mCity;
    public GroupFristRequestJson(String type,String city){
         mType = type;
        mCity = city;
    }
    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("type",mType);
        mDataJsonObj.put("cityName", mCity);
    }
}
