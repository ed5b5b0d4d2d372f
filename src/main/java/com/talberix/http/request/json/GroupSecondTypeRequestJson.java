/*
 * Builds the data for a second-level list request from a first-level int id, a type string and a
 * city name.
 */
package com.talberix.http.request.json;

/**
 * 获取城市二级列表类
 *
 */
public class GroupSecondTypeRequestJson extends BaseRequestJson {
    private int mFirstType;
    private String type;
    private String City;

    public GroupSecondTypeRequestJson(int firsType,String type,String city){
        mFirstType = firsType;
        this.type = type;
        City = city;
    }
    @Override
    protected void buildChildJsonContent() {
        // The first-level id goes out as an int under parentId, not under a firstType key.
        mDataJsonObj.put("parentId",mFirstType);
        mDataJsonObj.put("type",type);
        mDataJsonObj.put("cityName", City);
    }
}
