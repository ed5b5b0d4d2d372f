/*
 * Builds a shopping merchant list request from two category ids, a keyword and paging values; the
 * paging fields are final, and the three strings are set only in the constructor.
 */
package com.talberix.xkfriendclient.bean;

import com.talberix.http.request.json.BaseRequestJson;

public class ShoppingMerchantListRequest extends BaseRequestJson{

    private String cate_id;
    private String first_cate_id;
    private String keyWord;
    private final int indexPage;
    private final int pageSize;


    public ShoppingMerchantListRequest(String cate_id, String first_cate_id, String keyWord, int indexPage, int pageSize) {
        this.cate_id = cate_id;
        this.first_cate_id = first_cate_id;
        this.keyWord = keyWord;
        this.indexPage = indexPage;
        this.pageSize = pageSize;
    }


    /**
     * Calls the parent step before adding its five values to mDataJsonObj, under keys spelled
     * exactly as the fields.
     */
    @Override
    protected void buildChildJsonContent() {
        super.buildChildJsonContent();
        mDataJsonObj.put("cate_id",cate_id);
        mDataJsonObj.put("first_cate_id",first_cate_id);
        mDataJsonObj.put("keyWord",keyWord);
        mDataJsonObj.put("indexPage",indexPage);
        mDataJsonObj.put("pageSize",pageSize);
    }
}
