/*
 * Turns a keyword search reply into a list of BaseVagInfo, one for each element of baseVillageInfo
 * inside the data object that BaseJsonResult extracts. No paging data is read.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.BaseVagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字获取VAG列表data
 * 
 */
public class GetVagListByKeyResponseJson extends BaseJsonResult {

    /**
     * VAG信息列表
     */
    public List<BaseVagInfo> mVagList = new ArrayList<BaseVagInfo>();

    /**
     * The list field is already initialized when this parse runs, so entries go into an empty
     * list.
     */
    public GetVagListByKeyResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {

            // getJSONArray returns null for an absent key, so baseVillageInfo must be present
            // whenever a data block is.
            JSONArray baseVillageInfo = mDataObj
                    .getJSONArray("baseVillageInfo");

            for (int i = 0; i < baseVillageInfo.size(); i++) {
                JSONObject jsonObject = baseVillageInfo.getJSONObject(i);
                BaseVagInfo commentData = new BaseVagInfo(jsonObject);
                mVagList.add(commentData);
            }
        }

        return true;
    }

}
