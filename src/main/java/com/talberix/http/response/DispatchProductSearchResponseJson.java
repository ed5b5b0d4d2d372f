/*
 * Parses a product search reply into a list of GroupPurchaseInfo beans. The constructor calls
 * parseFromString, which returns false and leaves productList unset if the base envelope check
 * fails, and otherwise binds the productList array. getProductList hands back that same list and
 * setProductList replaces it.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.GroupPurchaseInfo;

import java.util.List;

public class DispatchProductSearchResponseJson extends BaseJsonResult {

    /**
     * Null until parsing assigns it; there is no empty-list default.
     */
    private List<GroupPurchaseInfo> productList;

    public DispatchProductSearchResponseJson(String json) {
        parseFromString(json);
    }

    public List<GroupPurchaseInfo> getProductList() {
        return productList;
    }

    @Override
    protected boolean parseFromString(String json) {
        JSONObject jobj = JSON.parseObject(json);
        if (!super.parseFromJsonObject(jobj))
            return false;

        if (null != mDataObj) {
            // productList is fetched as text and parsed again into GroupPurchaseInfo beans. A
            // missing key leaves productList null, not empty.
            String productListInfos = mDataObj.getString("productList");
            productList = JSON.parseArray(productListInfos,GroupPurchaseInfo.class);
        }
        return true;
    }

    public void setProductList(List<GroupPurchaseInfo> productList) {
        this.productList = productList;
    }
}
