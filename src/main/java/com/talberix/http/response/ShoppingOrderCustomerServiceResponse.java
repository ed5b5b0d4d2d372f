/*
 * Parses an after-sales order with its return shipping and application history into one
 * ShoppingCustomerServiceDetailsInfo. Order id, points, payment price and the return-express flag
 * come straight from the data section. Four separate blocks then fill the product fields from
 * productInfo, the courier fields from returnExpressInfo, the current application from applyInfo,
 * and applyList from the applyList array. Each block has its own try with an empty catch, so a
 * failure in one leaves its fields at defaults without stopping the next. The result stays true
 * once the envelope passes.
 */
package com.talberix.http.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talberix.datastructure.ShoppingApplyInfo;
import com.talberix.datastructure.ShoppingCustomerServiceDetailsInfo;

import java.util.ArrayList;

public class ShoppingOrderCustomerServiceResponse extends BaseJsonResult {

    public ShoppingCustomerServiceDetailsInfo mShoppingCustomerServiceDetailsInfo;

    public ShoppingOrderCustomerServiceResponse(String jsonStr) {
        parseFromString(jsonStr);
    }

    @Override
    protected boolean parseFromString(String jsonStr) {
        if (!super.parseFromJsonObject(JSON.parseObject(jsonStr)))
            return false;

        if (mDataObj!=null){
            mShoppingCustomerServiceDetailsInfo = new ShoppingCustomerServiceDetailsInfo();

            mShoppingCustomerServiceDetailsInfo.orderId=mDataObj.getIntValue("orderId");
            mShoppingCustomerServiceDetailsInfo.consumePoint=mDataObj.getIntValue("consumePoint");
            mShoppingCustomerServiceDetailsInfo.paymentPrice=mDataObj.getFloat("paymentPrice");
            mShoppingCustomerServiceDetailsInfo.returnExpressFlg=mDataObj.getBoolean("returnExpressFlg");

            JSONObject aNewObject = mDataObj.getJSONObject("productInfo");
            try {
                mShoppingCustomerServiceDetailsInfo.productId=aNewObject.getLongValue("productId");
                mShoppingCustomerServiceDetailsInfo.productName=aNewObject.getString("productName");
                mShoppingCustomerServiceDetailsInfo.currentPrice=aNewObject.getFloatValue("currentPrice");
                mShoppingCustomerServiceDetailsInfo.placeNumber=aNewObject.getInteger("placeNumber");
                mShoppingCustomerServiceDetailsInfo.indexPicThumb=aNewObject.getString("indexPicThumb");
                mShoppingCustomerServiceDetailsInfo.indexPic=aNewObject.getString("indexPic");
                mShoppingCustomerServiceDetailsInfo.allegeFlg=aNewObject.getBoolean("allegeFlg");
                mShoppingCustomerServiceDetailsInfo.specShow = aNewObject.getString("specShow");//商品规格
                mShoppingCustomerServiceDetailsInfo.propertyId=aNewObject.getLongValue("busProductCustomizationPropertyId");
            } catch (Exception e) {
            }

            // A missing returnExpressInfo makes the first getString throw, and the empty catch
            // absorbs it, so all four courier fields stay unset.
            JSONObject returnExpress = mDataObj.getJSONObject("returnExpressInfo");
            try {
                mShoppingCustomerServiceDetailsInfo.expressName=returnExpress.getString("expressName");
                mShoppingCustomerServiceDetailsInfo.expressContact=returnExpress.getString("expressContact");
                mShoppingCustomerServiceDetailsInfo.expressNo=returnExpress.getString("expressNo");
                mShoppingCustomerServiceDetailsInfo.expressLogo=returnExpress.getString("expressLogo");
            } catch (Exception e) {
            }

            JSONObject apply = mDataObj.getJSONObject("applyInfo");
            try {
                // The ShoppingApplyInfo constructor receives apply as it is, null included; any
                // exception it throws leaves applyInfo unset.
                mShoppingCustomerServiceDetailsInfo.applyInfo=new ShoppingApplyInfo(apply);
            } catch (Exception e) {
            }

            // Created before the try, so it is never null once a data section is parsed. A missing
            // array leaves it empty, and a failing element keeps the entries appended before it.
            mShoppingCustomerServiceDetailsInfo.applyList = new ArrayList<ShoppingApplyInfo>();
            try {
                JSONArray applyList = mDataObj.getJSONArray("applyList");
                int size = applyList.size();
                if (size>0){
                    ShoppingApplyInfo mShoppingApplyInfo = null;
                    for (int i = 0; i < size; i++) {
                        mShoppingApplyInfo = new ShoppingApplyInfo(applyList.getJSONObject(i));
                        mShoppingCustomerServiceDetailsInfo.applyList.add(mShoppingApplyInfo);
                    }
                }
            } catch (Exception e) {
            }
        }

        return true;
    }
}
