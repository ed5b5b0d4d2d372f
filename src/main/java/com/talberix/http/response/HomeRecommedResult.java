/*
 * Parses the home recommendation reply into HomeRecommedData items, copying each field by hand
 * from the elements of homeRecommedList. BaseJsonResult first handles the envelope and supplies
 * mDataObj, and a false result from it leaves the list empty.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.HomeRecommedData;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommedResult extends BaseJsonResult {
    public List<HomeRecommedData> mHomeRecommedData = new ArrayList<HomeRecommedData>();

    public HomeRecommedResult(String jsonStr) {
        parseFromString(jsonStr);
    }

    /** {@inheritDoc} */
    @Override
    protected boolean parseFromString(String jsonStr) {
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        if (!super.parseFromJsonObject(jsonObj))
            return false;

        if (mDataObj != null) {
            JSONArray productInfo = mDataObj
                    .getJSONArray("homeRecommedList");
            // homeRecommedList must be present whenever a data block is, because its size is read
            // directly.
            for (int i = 0; i < productInfo.size(); i++) {
                JSONObject jsonObject = productInfo.getJSONObject(i);
                // Each field is set from the key of the same name, and getString yields null when
                // an element lacks that key.
                HomeRecommedData data = new HomeRecommedData();
                data.detailedUrl = jsonObject.getString("detailedUrl");
                data.title = jsonObject.getString("title");
                data.qpicUrl = jsonObject.getString("qpicUrl");
                data.id = jsonObject.getInteger("id");
                data.isDel = jsonObject.getInteger("isDel");
                data.sort = jsonObject.getInteger("sort");
                data.reqType = jsonObject.getString("reqType");
                mHomeRecommedData.add(data);
            }
        }
        return true;
    }
}
