/*
 * Builds the body for a keyword search of discount-order merchants around a map point within a
 * distance, in a city and of a type. Only type and lastId have setters, so those two can be
 * changed on an existing request before its body is built.
 */
package com.talberix.http.request.json;

/**
 * 搜素优惠买单业务列表
 *
 *
 */
public class DispatchBusinessSearchRequestJson extends BaseRequestJson {

    private String cityName;
    private double mapX;
    private double mapY;
    private float distance;
    private String keyword;
    private String type;
    private long lastId;
    private long pageSize;

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The argument order differs from the field order: pageSize comes before lastId, and both are
     * long, so swapping them compiles but sends the wrong values.
     */
    public DispatchBusinessSearchRequestJson(String cityName, double mapX, double mapY, float distance, String keyword,
                                             String type, long pageSize, long lastId) {
        this.cityName = cityName;
        this.mapX = mapX;
        this.mapY = mapY;
        this.distance = distance;
        this.keyword = keyword;
        this.type = type;
        this.lastId = lastId;
        this.pageSize = pageSize;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("cityName", cityName);
        mDataJsonObj.put("keyword", keyword);
        mDataJsonObj.put("type", type);
        mDataJsonObj.put("lastId", lastId);
        mDataJsonObj.put("pageSize", pageSize);
        mDataJsonObj.put("mapX", mapX);
        mDataJsonObj.put("mapY", mapY);
        mDataJsonObj.put("distance", distance);


    }
}
