/*
 * Request body for one page of neighbour search. After the base content it writes all six fields:
 * the name and type filters, the area, page size, page number and vagId. LinliSearchFragment
 * builds a new one for each request, with pageSize 10 and page 1 for a refresh.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

/**
 * 搜索邻友请求数据实体
 */

public class LinliSearchRequestJson extends BaseRequestJson {
    private String linliName;
    private int type;
    private String areaName;
    private int pageSize;
    private int pageIndex;
    private long vagId;

    public LinliSearchRequestJson( String linliName, int type, String areaName, int pageSize, int pageIndex, long vagId) {
        this.linliName = linliName;
        this.type = type;
        this.areaName = areaName;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
        this.vagId = vagId;
    }

    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("linliName",linliName);
        mDataJsonObj.put("type",type);
        mDataJsonObj.put("areaName",areaName);
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("pageIndex",pageIndex);
        mDataJsonObj.put("vagId",vagId);
    }
}
