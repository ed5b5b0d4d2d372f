/*
 * Holds one product summary, either created empty or read key by key from a fastjson JSONObject.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**
 * productInfolist列表数据
 * 
 * 
 */
public class GroupBuyData {

    public GroupBuyData() {

    }

    /**
     * getFloat, getBoolean and getInteger return boxed values that are unboxed into primitive
     * fields. If any of those keys is missing or null, the constructor throws
     * NullPointerException; only productId, read with getLongValue, falls back to 0.
     */
    public GroupBuyData(JSONObject jsonObject) {
        productId = jsonObject.getLongValue("productId");
        productName = jsonObject.getString("productName");
        indexPicThumb = jsonObject.getString("indexPicThumb");
        originalPrice = jsonObject.getFloat("originalPrice");
        currentPrice = jsonObject.getFloat("currentPrice");
        consumePointFlg = jsonObject.getBoolean("consumePointFlg");
        pointLimit = jsonObject.getInteger("pointLimit");
        buyedCount = jsonObject.getInteger("buyedCount");
        viewCount = jsonObject.getInteger("viewCount");
        productCount = jsonObject.getInteger("productCount");
    }

    public long productId;

    public String productName;

    public String indexPicThumb;

    public float originalPrice;

    public float currentPrice;

    public boolean consumePointFlg;
    public int pointLimit;
    public int buyedCount;
    public long viewCount;

    public int productCount;

}
