/*
 * Parses the comment details of a shop order: score becomes an int, and each element of
 * productList becomes a ShoppingCommentDetailsInfo added to mShoppingCommentDetailsInfo in array
 * order.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talberix.datastructure.ShoppingCommentDetailsInfo;

import java.util.ArrayList;
import java.util.List;

//商城订单评论信息
public class ShoppingCommentDetailsResponse extends BaseJsonResult {
    public int score = 0;
    /**
     * Null until a data section is parsed; after that it is always a list, possibly empty.
     */
    public List<ShoppingCommentDetailsInfo> mShoppingCommentDetailsInfo;

    public ShoppingCommentDetailsResponse(String data) {
        parseFromString(data);
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
            return false;

        if (mDataObj != null) {
            mShoppingCommentDetailsInfo = new ArrayList<ShoppingCommentDetailsInfo>();
            // getIntValue makes score 0 when the key is absent.
            score = mDataObj.getIntValue("score");
            JSONArray productList = mDataObj.getJSONArray("productList");
            // A missing productList counts as size 0, so the loop is skipped and the list stays
            // empty instead of throwing.
            int size = productList == null ? 0 : productList.size();
            if (size > 0){
                ShoppingCommentDetailsInfo mShoppingOrderListInfo = null;
                for (int i = 0; i < size; i++) {
                    mShoppingOrderListInfo = new ShoppingCommentDetailsInfo(productList.getJSONObject(i));
                    mShoppingCommentDetailsInfo.add(mShoppingOrderListInfo);
                }
            }
        }

        return true;
    }
}
