package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupPurchaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取首页分发信息返回json
 *
 */
public class HomeDistributionInfoResponseJson extends BaseJsonResult {

    /**
     * 产品集合
     */
    public List<GroupPurchaseInfo> mProductList = new ArrayList<GroupPurchaseInfo>();

    /**
     * parseFromString reassigns mProductList, so the initializer's empty list survives only when
     * parsing stops early.
     */
    public HomeDistributionInfoResponseJson(String jsonStr) {
        parseFromString(jsonStr);
    }

    public List<GroupPurchaseInfo> getmProductList() {
        return mProductList;
    }

    public void setmProductList(List<GroupPurchaseInfo> mProductList) {
        this.mProductList = mProductList;
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        // 格式化json字符串
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        // 解析基本数据
        if (!super.parseFromJsonObject(jsonObj))
            return false;
        if(mDataObj != null){
            // parseArray maps each "productList" element to GroupPurchaseInfo by field name and
            // replaces the list instance, so a list taken earlier from getmProductList is not
            // updated.
            if (mDataObj != null) {
                // 首页分发产品集合信息
                mProductList = JSON.parseArray(mDataObj.getString("productList"),GroupPurchaseInfo.class);
            }
        }
        return true;
    }
}
