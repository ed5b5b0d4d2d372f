/*
 * Turns a JSON reply into channel data: an optional page descriptor, plus one ChannelInfo for each
 * element of channelInfo. Parsing happens once, from the constructor, after BaseJsonResult has
 * processed the envelope and set mDataObj.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ChannelInfo;
import com.talberix.datastructure.ResponsePageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取VAG频道data
 * 
 */
public class GetVagChannelResponseJson extends BaseJsonResult {

    /**
     * VAG列表分页信息
     */
    public ResponsePageInfo mPageInfo;

    /**
     * VAG频道信息
     */
    public List<ChannelInfo> mChannelInfoList = new ArrayList<ChannelInfo>();

    public GetVagChannelResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        // When the base parse returns false, nothing below is read, so mPageInfo stays null and
        // mChannelInfoList stays empty.
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            if (mDataObj.getJSONObject("apageInfo") != null) {
                mPageInfo = new ResponsePageInfo(
                        mDataObj.getJSONObject("apageInfo"));
            }

            JSONArray channelInfo = mDataObj.getJSONArray("channelInfo");

            // Array order is kept: three channel objects give a three-item list with index 0
            // first.
            for (int i = 0; i < channelInfo.size(); i++) {
                JSONObject jsonObject = channelInfo.getJSONObject(i);

                ChannelInfo commentData = new ChannelInfo(jsonObject);
                mChannelInfoList.add(commentData);
            }
        }

        return true;
    }

}
