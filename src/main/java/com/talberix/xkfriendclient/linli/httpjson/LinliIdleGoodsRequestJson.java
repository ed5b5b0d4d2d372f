/*
 * Request body for a paged list of idle goods, filled in the buildParamJsonContent hook. areaName,
 * vagId, pageSize and pageIndex are always written, and the other filters are left out when they
 * hold their sentinel values.
 */
package com.talberix.xkfriendclient.linli.httpjson;

import com.talberix.http.request.json.BaseRequestJson;

public class LinliIdleGoodsRequestJson extends BaseRequestJson {
    private int pageSize;
    private int pageIndex;
    private String xzTitle;
    private String areaName;
    private int linliCid;
    private int type;
    private int pubSort;
    private long vagId;

    public LinliIdleGoodsRequestJson(String areaName, int pageIndex, int linliCid, int pageSize, int pubSort, int type, long vagId,
                                     String xzTitle) {
        this.areaName = areaName;
        this.pageIndex = pageIndex;
        this.linliCid = linliCid;
        this.pageSize = pageSize;
        this.pubSort = pubSort;
        this.type = type;
        this.vagId = vagId;
        this.xzTitle = xzTitle;
    }

    @Override
    protected void buildParamJsonContent() {
        mDataJsonObj.put("areaName",areaName);
        mDataJsonObj.put("vagId",vagId);
        // xzTitle is sent only when it is non-null. linliCid is skipped for -1 or 0, type for -1
        // or -2, and pubSort for -1. Example: linliCid 0 with type 3 sends type but no linliCid.
        if(xzTitle!= null)
            mDataJsonObj.put("xzTitle",xzTitle);
        if(linliCid != -1 && linliCid != 0)
            mDataJsonObj.put("linliCid",linliCid);
        if(type != -1 && type != -2)
            mDataJsonObj.put("type",type);
        if(pubSort != -1){
            mDataJsonObj.put("pubSort",pubSort);
        }
        mDataJsonObj.put("pageSize",pageSize);
        mDataJsonObj.put("pageIndex",pageIndex);
    }
}
