/*
 * Static entry points that send shopping-mall requests and report the outcome through an
 * MvpCallback. Most methods build a request JSON object and pass it, with a URL from URLManger, to
 * OkHttpUtils.requestCache. They then call onSuccess when the ResponseResult is non-null and
 * isComplete() is true, and onFailure with a fixed message otherwise. getHotSaleGoodsData instead
 * goes through HttpRequestHelper and passes the response bytes, as a string, to onSuccess, or
 * calls onError when the request fails.
 */
package com.talberix.kotlinAct.shoppingMall.mvp

import com.talberix.bean.ResponseResult
import com.talberix.http.HttpRequestHelper
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.BaseHttpRequest
import com.talberix.http.request.IHttpInvokeListener
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.GetBusinessIndexRequestJson
import com.talberix.http.request.json.GetShoppingMainDataJson
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.kotlinAct.shoppingMall.data.requestData.PromotionDataJson
import com.talberix.kotlinAct.shoppingMall.data.requestData.SureChooseShoppingDataJson
import com.talberix.mvpBase.MvpCallback
import java.io.ByteArrayOutputStream

class ShoppingMallModel {
    /**
     * The functions live in the companion object, so callers use
     * ShoppingMallModel.getBannerDataList and the others without creating an instance.
     */
    companion object {
        fun getBannerDataList(callback: MvpCallback<ResponseResult>){
            OkHttpUtils.requestCache(GetBusinessIndexRequestJson(10, 0, 3,"" , "businessIndex"),
                    URLManger.getBusinessIndexNewUrl2(),object :OkHttpListener{
                override fun completeRequest(result: ResponseResult?) {
                    // A null result and an incomplete result both reach onFailure, so callers
                    // handle a single failure path.
                    if(result != null && result!!.isComplete()){
                        callback.onSuccess(result)
                    }else{
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        fun getMenuData(callback: MvpCallback<ResponseResult>){

        }
        /**
         * 请求热销商品
         */
        fun getHotSaleGoodsData(callback: MvpCallback<String>, mCity:String, pageSize:Int){

            // pageSize is converted to its String form before it goes into the request, so 10
            // becomes "10".
            HttpRequestHelper.startRequest(GetShoppingMainDataJson(-1,mCity,0,pageSize.toString(),"true"),URLManger.getShoppingMainData(),object : IHttpInvokeListener{
                // Cancel and start events are ignored, so a cancelled request reaches neither
                // onSuccess nor onError.
                override fun cancelHttpRequest(baseHttpRequest: BaseHttpRequest?) {
                }

                override fun completeRequest(baseHttpRequest: BaseHttpRequest?, baos: ByteArrayOutputStream?) {
                    // ByteArrayOutputStream.toString() decodes the buffered bytes with the
                    // platform default charset.
                    callback.onSuccess(baos.toString())
                }

                override fun startHttpRequest(baseHttpRequest: BaseHttpRequest?, url: String?) {
                }

                override fun requestError(baseHttpRequest: BaseHttpRequest?, errorMsg: String?) {
                    // onError takes no arguments, so errorMsg is not passed on to the callback.
                    callback.onError()
                }

            })
        }

        /**
         * 获取更多精选数据
         */
        fun getMoreSureChooseData(indexSize:String, callback: MvpCallback<ResponseResult>){
            // This call shares the tag and URL of getSureChooseData, but the caller supplies
            // indexSize and the page size is "8" instead of "6".
            OkHttpUtils.requestCache(SureChooseShoppingDataJson(indexSize,"8","ReassuranceSel"),
                    URLManger.getShoppingMainData(),object :OkHttpListener{
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result!!.isComplete()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        /**
         * 获取精选数据
         */
        fun getSureChooseData(callback: MvpCallback<ResponseResult>){
            // The first load starts at indexSize "0" with page size "6" under the ReassuranceSel
            // tag.
            OkHttpUtils.requestCache(SureChooseShoppingDataJson("0","6","ReassuranceSel"),
                    URLManger.getShoppingMainData(),object :OkHttpListener{
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result!!.isComplete()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }
        /**
         * 获取推广位数据
         */
        fun getPromotionData(callback: MvpCallback<ResponseResult>){
            // The two-argument constructor sets indexPage to 1 and pageSize to 3, and the request
            // goes to its own promotion URL.
            OkHttpUtils.requestCache(PromotionDataJson(1,3),
                    URLManger.getPromotionData(),object :OkHttpListener{
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result!!.isComplete()) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }
    }
}
