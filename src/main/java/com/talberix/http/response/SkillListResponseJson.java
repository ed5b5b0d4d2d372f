/*
 * Builds one SkillData from each element of the data object's baseSkillInfo array and appends it
 * to mSkillList in array order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.SkillData;

import java.util.ArrayList;
import java.util.List;

public class SkillListResponseJson extends BaseJsonResult {
    
    /**
     * Empty until parsed; it stays empty if the base check fails or there is no data object.
     */
    public List<SkillData> mSkillList = new ArrayList<SkillData>();

    public SkillListResponseJson(String jsonString) {
        parseFromString(jsonString);
    }

    @Override
    protected boolean parseFromString(String jsonstring) {
        JSONObject jsonObject = JSON.parseObject(jsonstring);
        if (!super.parseFromJsonObject(jsonObject)) {
            return false;
        }
        if (mDataObj != null) {
            // With a data object present, baseSkillInfo is required, because array.size() is
            // called without a null check.
            JSONArray array = mDataObj.getJSONArray("baseSkillInfo");
            for (int i = 0; i < array.size(); i++) {
                // SkillData receives the raw element object and reads its own fields from it.
                SkillData data = new SkillData(array.getJSONObject(i));
                mSkillList.add(data);
            }
        }
        return true;
    }

}
