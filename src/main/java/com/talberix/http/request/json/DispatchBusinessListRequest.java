/*
 * Builds the paged request for the list of discount-order merchants, filtered by city, map
 * position, distance, area and two category levels. Values come either all at once through the
 * full constructor or one by one through the setters after the no-argument constructor, and the
 * getters read them back. When the body is built, every field is put under a key of the same name,
 * so a field never set goes out as null and pageSize as 0.
 */
package com.talberix.http.request.json;

/**
 * 请求优惠买单特约商家列表（新）
 *
 *
 */
public class DispatchBusinessListRequest extends BaseRequestJson {

    /**
     * Coordinates, distance and ids are kept as strings and sent unchanged, so any number
     * formatting is up to the caller.
     */
    private String cityName;
    private String mapX;
    private String mapY;
    private String distance;
    private String areaId;
    private String firstCateId;
    private String secondCateId;
    private String lastId;
    private int pageSize;

    public String getAreaId() {
        return areaId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistance() {
        return distance;
    }

    public String getFirstCateId() {
        return firstCateId;
    }

    public String getLastId() {
        return lastId;
    }

    public String getMapX() {
        return mapX;
    }

    public String getMapY() {
        return mapY;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSecondCateId() {
        return secondCateId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFirstCateId(String firstCateId) {
        this.firstCateId = firstCateId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setMapX(String mapX) {
        this.mapX = mapX;
    }

    public void setMapY(String mapY) {
        this.mapY = mapY;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSecondCateId(String secondCateId) {
        this.secondCateId = secondCateId;
    }

    public DispatchBusinessListRequest(String cityName, String mapX, String mapY, String distance, String areaId,
                                       String firstCateId, String secondCateId, String lastId, int pageSize) {
        this.cityName = cityName;
        this.mapX = mapX;
        this.mapY = mapY;
        this.distance = distance;
        this.areaId = areaId;
        this.firstCateId = firstCateId;
        this.secondCateId = secondCateId;
        this.lastId = lastId;
        this.pageSize = pageSize;
    }

    /**
     * Leaves every string field null and pageSize at 0 until the setters run.
     */
    public DispatchBusinessListRequest() {
    }

    @Override
    protected void buildChildJsonContent() {
        // Keys match the field names one to one; nothing is skipped when a value is empty or null.
        mDataJsonObj.put("cityName", cityName);
        mDataJsonObj.put("mapX", mapX);
        mDataJsonObj.put("mapY", mapY);
        mDataJsonObj.put("distance", distance);
        mDataJsonObj.put("areaId", areaId);
        mDataJsonObj.put("firstCateId", firstCateId);
        mDataJsonObj.put("secondCateId", secondCateId);
        mDataJsonObj.put("lastId", lastId);
        mDataJsonObj.put("pageSize", pageSize);

    }
}
