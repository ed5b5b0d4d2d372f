/*
 * Builds one comment-detail record for a purchased product, either empty through the no-arg
 * constructor or filled from a fastjson JSONObject. The JSON constructor copies the product fields
 * by key and, only when canCommentFlg is true, turns the nested commentInfo object into a
 * GroupCommentInfo. Neither constructor sets content or picList.
 */
package com.talberix.datastructure;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class ShoppingCommentDetailsInfo {
    public ShoppingCommentDetailsInfo(JSONObject json)
    {
        // getLong, getInteger, getFloat and getBoolean return boxed values, so a missing key
        // unboxes null into a primitive and throws NullPointerException. The property ID uses
        // getLongValue, which yields 0 for a missing key instead.
        productId          = json.getLong("productId");
        productName        = json.getString("productName");
        indexPic          = json.getString("indexPic");
        indexPicThumb          = json.getString("indexPicThumb");
        placeNumber          = json.getInteger("placeNumber");
        currentPrice          = json.getFloat("currentPrice");
        canCommentFlg          = json.getBoolean("canCommentFlg");
        specShow          = json.getString("specShow");
        propertyId         = json.getLongValue("busProductCustomizationPropertyId");

        // When the flag is false, shoppingcomment stays null, so readers must check it before use.
        if(canCommentFlg)
        {
            JSONObject obj = json.getJSONObject("commentInfo");
            shoppingcomment = new GroupCommentInfo(obj);
        }
    }
    public ShoppingCommentDetailsInfo(){

    }

    /**
     * 是否可评论： true表示可以评论 false表示不可以评论
     */
    public boolean canCommentFlg;

    /**
     * 商品名称
     */
    public String productName;
    /**
     * 商品id
     */
    public long productId;

    /**
     * 商品主图url
     */
    public String indexPic;
    /**
     * 商品主图缩略图
     */
    public String indexPicThumb;
    /**
     * 商品剩余数量
     */
    public int placeNumber;

    /**
     * 商品现价
     */
    public float currentPrice;
    /**
     * 商规格
     */
    public String specShow;
    /**
     * 商品属性ID
     */
    public long propertyId;

    /**
     * 评论内容
     */
    public String content;
    /**
     * 品论图片列表
     */
    public ArrayList<String> picList;


    public GroupCommentInfo shoppingcomment;

}
