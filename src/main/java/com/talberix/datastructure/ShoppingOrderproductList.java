/*
 * Holds one product line of an order and can fill itself from a fastjson JSONObject by copying
 * named keys into public fields, or start empty through the no-argument constructor.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

/**
 * 订单商品
 */

public class ShoppingOrderproductList {
    public String applyStatus;
    public String indexPicThumb;
    public int placeNumber;
    public String status;
    public String productName;
    public float currentPrice;
    public long productId;
    public boolean applyFlg;
    public boolean applyOverdueFlg;
    public String indexPic;
    public String specShow;
    public long PropertyId;

    /**
     * getLongValue, getIntValue, getFloatValue and getBooleanValue give 0 or false for a
     * missing or null key.
     */
    public ShoppingOrderproductList(JSONObject jsobj){
        // jsobj must not be null, since this first read would then throw a NullPointerException.
        productId = jsobj.getLongValue("productId");
        // getString gives null for a key that is absent, so every String field here may end up
        // null.
        productName = jsobj.getString("productName");
        status = jsobj.getString("status");
        placeNumber = jsobj.getIntValue("placeNumber");
        currentPrice = jsobj.getFloatValue("currentPrice");
        indexPic = jsobj.getString("indexPic");
        indexPicThumb = jsobj.getString("indexPicThumb");
        applyStatus = jsobj.getString("applyStatus");
        applyFlg = jsobj.getBooleanValue("applyFlg");
        applyOverdueFlg = jsobj.getBooleanValue("applyOverdueFlg");
        // The key read here is busProductCustomizationPropertyId, not PropertyId, so the JSON must
        // use that longer name.
        PropertyId = jsobj.getLongValue("busProductCustomizationPropertyId");
        specShow = jsobj.getString("specShow");
    }

    /**
     * Leaves every field at its default: null strings, 0 numbers and false flags.
     */
    public ShoppingOrderproductList(){

    }
}
