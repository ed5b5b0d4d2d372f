/*
 * Reads a favourites reply into a page descriptor and a flat list of SimpleImageInfo. Each element
 * of baseImageInfo wraps its image fields in a nested baseQuanPicInfo object, which is unwrapped
 * before conversion, so callers get the images without the wrapper.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ResponsePageInfo;
import com.talberix.datastructure.SimpleImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏VAG列表和活动列表json
 * 
 * 
 */
public class GetVagOrActImageListResponseJson extends BaseJsonResult {

    /**
     * VAG列表分页信息
     */
    public ResponsePageInfo mPageInfo;

    /**
     * VAG信息列表
     */
    public List<SimpleImageInfo> mList = new ArrayList<SimpleImageInfo>();

    public GetVagOrActImageListResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            // apageInfo is not checked here, so ResponsePageInfo receives null when the key is
            // absent.
            mPageInfo = new ResponsePageInfo(
                    mDataObj.getJSONObject("apageInfo"));

            JSONArray villagePicInfo = mDataObj.getJSONArray("baseImageInfo");
            for (int i = 0; i < villagePicInfo.size(); i++) {
                JSONObject jsonObject = villagePicInfo.getJSONObject(i);
                // Reassigning jsonObject drops the outer element, so only the nested object
                // reaches SimpleImageInfo.
                jsonObject = jsonObject.getJSONObject("baseQuanPicInfo");
                SimpleImageInfo data = new SimpleImageInfo(jsonObject);
                mList.add(data);
            }
        }

        return true;
    }
}
