/*
 * Fetches the data for one screen and reports each outcome to an MvpCallback, keeping no state
 * between calls. getNewsData makes its own OkHttp request to a URL read from the app settings and
 * hands back the raw body text. The other methods build a request object and send it through
 * OkHttpUtils.requestCache with a URL from URLManger. Each method passes a complete ResponseResult
 * to onSuccess unchanged and turns anything else into onFailure with the same fixed message.
 */
package com.talberix.kotlinAct.zuoLing.mvp

import com.talberix.app.App
import com.talberix.bean.ResponseResult
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.GetBannerIndexRequestJson
import com.talberix.http.request.json.GetShoppingListDataJsonNew
import com.talberix.kotlinAct.zuoLing.data.requestData.GetMessageCountRequest
import com.talberix.kotlinAct.zuoLing.data.requestData.GetShoppingFirstLevel
import com.talberix.mvpBase.MvpCallback
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Call
import okhttp3.Callback

class ZuoLingModel {

    companion object {
        /**
         * 获取新闻数据
         */
        fun getNewsData(callback: MvpCallback<String>) {
            // A new client is built on every call, so news requests share no connection pool or
            // cache.
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url(App.readSetting("news.url", "")).build()
            val call: Call = okHttpClient.newCall(request)
            // enqueue returns at once, so getNewsData returns before its callback fires; onFailure
            // or onResponse then runs on an OkHttp background thread, not the main thread.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    callback.onFailure("获取数据失败！")
                }

                override fun onResponse(call: Call?, response: Response?) {
                    // A response that arrives with a status outside 200–299, for example 404, is
                    // reported as a failure, just like a network error.
                    if (response != null && response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close.
                        val content = response.body()!!.string()
                        callback.onSuccess(content)
                    } else {
                        // Closing here keeps the unread body from holding the connection open.
                        response?.close()
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        /**
         * 获取消息数量
         */
        fun getMessageCount(userId: String?, callback: MvpCallback<ResponseResult>) {
            // userId may be null and is passed into the request object as it is.
            OkHttpUtils.requestCache(GetMessageCountRequest(userId), URLManger.getMessageCountUrl(), object : OkHttpListener {
                override fun completeRequest(result: com.talberix.bean.ResponseResult?) {
                    // Success needs both a non-null result and isComplete true; a null result or
                    // isComplete false goes to onFailure.
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        /**
         * 获取一级分类数据
         */
        fun getClassificationData(type: String, callback: MvpCallback<ResponseResult>) {
            OkHttpUtils.requestCache(GetShoppingFirstLevel(type), URLManger.getShoppingFirstLevelUrl(), object : OkHttpListener {
                override fun completeRequest(result: com.talberix.bean.ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }


        /**
         * 根据分类获取分组商品列表，页码小于1时按第1页请求
         */
        fun getGoodsListWithGroup(cateId: String, firstCateId: String, pageSize: Int, indexSize: Int?, callback: MvpCallback<ResponseResult>) {
            // Example: indexSize null or 0 gives page 1, and indexSize 3 gives page 3; pageSize is
            // passed on unchecked.
            val nowPage_m = if (indexSize != null && indexSize >= 1) indexSize else 1
            // Only cateId, firstCateId, the page and pageSize carry caller values; the other
            // request fields are sent as empty strings.
            OkHttpUtils.requestCache(GetShoppingListDataJsonNew("", "", "", cateId, firstCateId, "", nowPage_m, pageSize, ""), URLManger.getShoppingListData(), object : OkHttpListener {
                override fun completeRequest(result: com.talberix.bean.ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        /**
         * 获取分类的菜单数据
         */
        fun getMenuDataList(callback: MvpCallback<ResponseResult>) {
            // The area name is read from App at call time, so the request uses whichever area is
            // current when this runs.
            OkHttpUtils.requestCache(GetBannerIndexRequestJson(App.getAreaName(), "", "", 2), URLManger.getHomeTreasureBoxUrl(), object : OkHttpListener {
                override fun completeRequest(result: com.talberix.bean.ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }

        /**
         * 获取首页上显示的图片
         */
        fun getBannerPicList(mVagId: String, mCity: String, callback: MvpCallback<ResponseResult>) {
            // The city is the first constructor argument and mVagId the second, the reverse of
            // this method's parameter order.
            val json = GetBannerIndexRequestJson(mCity, mVagId, "index")
            OkHttpUtils.requestCache(json, URLManger.getSplashPicListNew(), object : OkHttpListener {
                override fun completeRequest(result: com.talberix.bean.ResponseResult?) {
                    if (result != null && result.isComplete) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败！")
                    }
                }
            })
        }
    }
}
