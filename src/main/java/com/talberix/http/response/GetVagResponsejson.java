/*
 * Parses a single-item reply, building one VagPictrueInfo from the villagePicInfo object inside
 * the data block that BaseJsonResult extracts.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.VagPictrueInfo;

/**
 * VAG信息result
 * 
 */
public class GetVagResponsejson extends BaseJsonResult {

    /**
     * VAG获取到的详情信息
     */
    public VagPictrueInfo mVagPic;

    public GetVagResponsejson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            // There is no null check here, so an absent villagePicInfo passes null to the
            // VagPictrueInfo constructor.
            JSONObject vagInfo = mDataObj.getJSONObject("villagePicInfo");

            mVagPic = new VagPictrueInfo(vagInfo);
        }
        
        return true;
    }

}
