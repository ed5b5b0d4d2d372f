/*
 * Parses a reply carrying one house detail link, handing the baseVillageInfo object from the data
 * block to HouseDetailUrlInfo.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.HouseDetailUrlInfo;

/**
 * 房屋详情链接返回json
 * 
 */
public class HouseDetailUrlResponseJson extends BaseJsonResult {

    public HouseDetailUrlInfo urlInfo;

    public HouseDetailUrlResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            // urlInfo stays null when the base parse fails or no data block comes back, while an
            // absent baseVillageInfo still reaches the constructor as null.
            urlInfo = new HouseDetailUrlInfo((mDataObj.getJSONObject("baseVillageInfo")));
        }

        return true;
    }

}
