/*
 * Builds a search for residential communities within an area, using a keyword.
 */
package com.talberix.http.request.json;

/**
 * 搜索小区请求json
 *
 */
public class SearchPlotRequestJson extends BaseRequestJson {

    /**
     * 地区Id
     */
    private long areaId;
    /**
     * 小区名称
     */
    private String plotKey;

    /**
     *
     * <p>功能描述：构造函数</p>
     *
     * @param areaId
     * @param plotKey
     */
    public SearchPlotRequestJson(long areaId, String plotKey) {
        this.areaId = areaId;
        this.plotKey = plotKey;
    }

    @Override
    protected void buildChildJsonContent() {
        mDataJsonObj.put("areaId", areaId);
        // The plotKey field is sent under keyWord. A null keyword is passed to put unchanged.
        mDataJsonObj.put("keyWord", plotKey);
    }

}
