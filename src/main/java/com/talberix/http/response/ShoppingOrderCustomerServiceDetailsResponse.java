/*
 * Parses the details of an after-sales order into one ShoppingCustomerServiceOrderDetailsInfo.
 * Order id, points and payment price come from the data section, and the product fields come from
 * the nested productInfo object. The product fields are read inside a try whose empty catch
 * swallows any exception. A missing productInfo or a bad value therefore leaves the remaining
 * product fields at their defaults, and the result is still true.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ShoppingCustomerServiceOrderDetailsInfo;

public class ShoppingOrderCustomerServiceDetailsResponse extends BaseJsonResult{

    public ShoppingCustomerServiceOrderDetailsInfo mShoppingCustomerServiceOrderDetailsInfo;

    public ShoppingOrderCustomerServiceDetailsResponse(String jsonStr) {
        parseFromString(jsonStr);
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
            return false;

        if (mDataObj!=null){
            mShoppingCustomerServiceOrderDetailsInfo=new ShoppingCustomerServiceOrderDetailsInfo();
            mShoppingCustomerServiceOrderDetailsInfo.orderId=mDataObj.getIntValue("orderId");
            mShoppingCustomerServiceOrderDetailsInfo.consumePoint=mDataObj.getIntValue("consumePoint");
            // getFloat returns a nullable Float, unlike the getFloatValue used for currentPrice,
            // which gives 0 when the key is missing.
            mShoppingCustomerServiceOrderDetailsInfo.paymentPrice=mDataObj.getFloat("paymentPrice");

            JSONObject aNewObject = mDataObj.getJSONObject("productInfo");
            // The assignments run in order, so an exception stops at that field. For example, if
            // productInfo is absent, aNewObject is null, the first read throws, and none of the
            // eight product fields are set.
            try {
                mShoppingCustomerServiceOrderDetailsInfo.productId=aNewObject.getLongValue("productId");
                mShoppingCustomerServiceOrderDetailsInfo.productName=aNewObject.getString("productName");
                mShoppingCustomerServiceOrderDetailsInfo.currentPrice=aNewObject.getFloatValue("currentPrice");
                mShoppingCustomerServiceOrderDetailsInfo.placeNumber=aNewObject.getInteger("placeNumber");
                mShoppingCustomerServiceOrderDetailsInfo.indexPicThumb=aNewObject.getString("indexPicThumb");
                mShoppingCustomerServiceOrderDetailsInfo.indexPic=aNewObject.getString("indexPic");
                mShoppingCustomerServiceOrderDetailsInfo.specShow = aNewObject.getString("specShow");
                mShoppingCustomerServiceOrderDetailsInfo.propertyId=aNewObject.getLongValue("busProductCustomizationPropertyId");
            } catch (Exception e) {
            }
        }

        return true;
    }
}
