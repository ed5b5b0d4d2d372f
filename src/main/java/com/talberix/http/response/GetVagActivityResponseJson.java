/*
 * Turns a JSON reply into a page descriptor and a list of VagActivityInfo entries. The constructor
 * hands the raw text to parseFromString, which first lets BaseJsonResult check the envelope and
 * fill the inherited mDataObj, and only then reads apageInfo and bactivityInfo from that data
 * object.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.VagActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * VAG活动详情result
 * 
 */
public class GetVagActivityResponseJson extends BaseJsonResult {

    /**
     * VAG分页信息
     */
    public ResponsePageInfo mPageInfo;

    /**
     * VAG活动信息
     */
    public List<VagActivityInfo> mActivityList = new ArrayList<VagActivityInfo>();

    /**
     * Field initializers run before this body, so mActivityList already exists when
     * parseFromString appends to it; the boolean result of the parse is dropped.
     */
    public GetVagActivityResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            // apageInfo is optional: when it is missing, mPageInfo stays null.
            if (mDataObj.getJSONObject("apageInfo") != null) {
                mPageInfo = new ResponsePageInfo(
                        mDataObj.getJSONObject("apageInfo"));
            }

            JSONArray vagActivityInfo = mDataObj
                    .getJSONArray("bactivityInfo");

            for (int i = 0; i < vagActivityInfo.size(); i++) {
                JSONObject jsonObject = vagActivityInfo.getJSONObject(i);
                VagActivityInfo commentData = new VagActivityInfo(jsonObject);
                mActivityList.add(commentData);
            }
        }

        return true;
    }

}
