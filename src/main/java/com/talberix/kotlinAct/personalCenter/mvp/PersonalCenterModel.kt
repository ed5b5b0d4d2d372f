/*
 * Sends the personal center's network requests, each from its own companion function that builds a
 * request body, sends it and reports through an MvpCallback. There are two call styles. The
 * favorite-list and coin queries go through HttpRequestHelper and hand back the raw response
 * bytes. The rest use OkHttpUtils.requestCache and hand back a ResponseResult. No state is shared
 * between calls, so they can be issued in any order, and a null user ID is sent as 0 in every
 * request.
 */
package com.talberix.kotlinAct.personalCenter.mvp

import android.content.Context
import com.talberix.R
import com.talberix.bean.ResponseResult
import com.talberix.http.HttpRequestHelper
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.BaseHttpRequest
import com.talberix.http.request.IHttpInvokeListener
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.BaseRequestJson
import com.talberix.http.request.json.GetFavoriteListDataJson
import com.talberix.http.request.json.GetShoppingCartNumberDataJson
import com.talberix.kotlinAct.personalCenter.data.resquestData.ArticleCountsJson
import com.talberix.kotlinAct.personalCenter.data.resquestData.CouponNumDataJson
import com.talberix.kotlinAct.personalCenter.data.resquestData.OrderCountJson
import com.talberix.mvpBase.MvpCallback
import com.talberix.xkfriendclient.wallet.httpjson.WalletOverViewRequestJson
import com.talberix.xkfriendclient.wallet.httpjson.WalletSearchActivityHttpJson
import java.io.ByteArrayOutputStream

class PersonalCenterModel {
    companion object {
        /**
         * Asks for the favorite list with type "business" and 0 as the second argument. The bytes
         * are forwarded undecoded, so the caller must parse them. Only completeRequest reaches the
         * callback; the error and cancel handlers do nothing.
         */
        fun getStoreNum(mUserId: Long, callback: MvpCallback<ByteArrayOutputStream?>) {
            val getFavoriteBusinessListDataJson = GetFavoriteListDataJson(mUserId, 0,"business")
            HttpRequestHelper.startRequest(getFavoriteBusinessListDataJson, URLManger.getFavoriteListDataJsonData(), object : IHttpInvokeListener {
                override fun startHttpRequest(baseHttpRequest: BaseHttpRequest?, url: String?) {

                }

                override fun completeRequest(baseHttpRequest: BaseHttpRequest?, baos: ByteArrayOutputStream?) {
                    callback.onSuccess(baos)
                }

                override fun requestError(baseHttpRequest: BaseHttpRequest?, errorMsg: String?) {

                }

                override fun cancelHttpRequest(baseHttpRequest: BaseHttpRequest?) {

                }
            })
        }

        /**
         * Same request and URL as getStoreNum; the two differ only in the "product" type string.
         */
        fun getGoodCollectionsNum(mUserId: Long, callback: MvpCallback<ByteArrayOutputStream?>) {
            val getFavoriteProductListDataJson = GetFavoriteListDataJson(mUserId, 0,"product")
            HttpRequestHelper.startRequest(getFavoriteProductListDataJson, URLManger.getFavoriteListDataJsonData(), object : IHttpInvokeListener {
                override fun startHttpRequest(baseHttpRequest: BaseHttpRequest?, url: String?) {

                }

                override fun completeRequest(baseHttpRequest: BaseHttpRequest?, baos: ByteArrayOutputStream?) {
                    callback.onSuccess(baos)
                }

                override fun requestError(baseHttpRequest: BaseHttpRequest?, errorMsg: String?) {

                }

                override fun cancelHttpRequest(baseHttpRequest: BaseHttpRequest?) {

                }
            })
        }

        /**
         * Queries the user total score with the wallet overview body, turning a null ID into 0.
         * The caller receives raw bytes rather than a ResponseResult.
         */
        fun getCoins(mUserId: Long?, callback: MvpCallback<ByteArrayOutputStream?>) {
            var walletOverViewRequestJson = WalletOverViewRequestJson(mUserId ?: 0)
            HttpRequestHelper.startRequest(walletOverViewRequestJson, URLManger.getUserTotalScore(), object : IHttpInvokeListener {
                override fun startHttpRequest(baseHttpRequest: BaseHttpRequest?, url: String?) {

                }

                override fun completeRequest(baseHttpRequest: BaseHttpRequest?, baos: ByteArrayOutputStream?) {
                    callback.onSuccess(baos)
                }

                override fun requestError(baseHttpRequest: BaseHttpRequest?, errorMsg: String?) {

                }

                override fun cancelHttpRequest(baseHttpRequest: BaseHttpRequest?) {

                }

            })
        }

        /**
         * Sends the wallet overview body to the growing-total-score URL through the cached OkHttp
         * path. The callback fires only when the result is non-null and isComplete; in every other
         * case it is not called at all.
         */
        fun getGrowthValue(mUserId: Long?, callback: MvpCallback<ResponseResult>) {
            var walletOverViewRequestJson = WalletOverViewRequestJson(mUserId ?: 0)
            OkHttpUtils.requestCache(walletOverViewRequestJson, URLManger.getUserGrowingTotalScore(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    }
                }
            })
        }

        /**
         * Builds the activity search body from the city name plus three values read from string
         * resources, so mContext must be able to resolve those R.string entries. Success is judged
         * by isComplete, as in getGrowthValue.
         */
        fun getCoinsIntroduceData( cityName : String,mContext :Context,callback: MvpCallback<ResponseResult>) {
            OkHttpUtils.requestCache(WalletSearchActivityHttpJson(cityName,mContext.getString(R.string.walletEncodedData),mContext.getString(R.string.walletEncodedData),mContext.getString(R.string.walletSign)), URLManger.getScoreActivity(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    }
                }
            })
        }

        fun getGrowthIntroduceData(callback: MvpCallback<ResponseResult>) {
            // The anonymous subclass overrides nothing, so the body carries only what
            // BaseRequestJson builds on its own.
            var getGrowthIntroduceData =  object:BaseRequestJson(){}
            OkHttpUtils.requestCache(getGrowthIntroduceData, URLManger.getUserGrowingIntroduce(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    }

                }
            })
        }

        /**
         * Judges success by result.code equal to 200 rather than isComplete. Any other outcome,
         * including a null result, calls onFailure with an empty message. For example, a null ID
         * is sent as the string "0".
         */
        fun getCouponNum(mUserId: Long?, callback: MvpCallback<ResponseResult>) {
            var getCouponNumDataJson = CouponNumDataJson((mUserId ?: 0).toString())
            OkHttpUtils.requestCache(getCouponNumDataJson, URLManger.getCouponNumber(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.code == 200) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("")
                    }
                }
            })
        }

        /**
         * Same pattern as getCouponNum: a null ID becomes "0", code 200 calls onSuccess, and every
         * other outcome calls onFailure("").
         */
        fun getOrderCountNum(mUserId: Long?, callback: MvpCallback<ResponseResult>) {
            val orderCountParamJsonData = OrderCountJson((mUserId ?: 0).toString())
            OkHttpUtils.requestCache(orderCountParamJsonData, URLManger.getOrderCount(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.code == 200) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("")
                    }
                }

            })
        }

        /**
         * The cart-count body takes the ID as a string, so 0L is sent as "0". Success and failure
         * follow the code 200 rule.
         */
        fun getShoppingCarsNum(mUserID: Long?, callback: MvpCallback<ResponseResult>) {
            OkHttpUtils.requestCache(GetShoppingCartNumberDataJson((mUserID ?: 0).toString()), URLManger.getShoppingCartNumber(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.code == 200) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("")
                    }
                }
            })
        }

        /**
         * ArticleCountsJson keeps the ID as a Long, unlike the string-ID requests, so a null ID is
         * sent as the number 0.
         */
        fun getArticleNum(mUserId: Long?, callback: MvpCallback<ResponseResult>) {
            val articleCountsJson = ArticleCountsJson(mUserId?:0)
            OkHttpUtils.requestCache(articleCountsJson, URLManger.getArticleCount(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.code ==200) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("")
                    }
                }
            })
        }

        /**
         * Uses the same URL and body as getGrowthValue but judges success by code 200 and reports
         * every other outcome through onFailure. Of the two, only this one ever notifies the
         * caller of a failure.
         */
        fun getUserLevelData(mUserID: Long?, callback: MvpCallback<ResponseResult>) {
            OkHttpUtils.requestCache(WalletOverViewRequestJson(mUserID ?: 0), URLManger.getUserGrowingTotalScore(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null && result.code == 200) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("")
                    }
                }
            })
        }
    }


}
