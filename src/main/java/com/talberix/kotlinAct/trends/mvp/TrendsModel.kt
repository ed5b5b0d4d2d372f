/*
 * Sends two HTTP requests, one for a page of essays and one for the tribe menu, and reports each
 * through an MvpCallback. Any non-null ResponseResult goes to onSuccess and a null one goes to
 * onFailure with a fixed message. Response codes are not checked here, and TrendsPresenter checks
 * them for code 200.
 */
package com.talberix.kotlinAct.trends.mvp

import com.talberix.bean.ResponseResult
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.URLManger
import com.talberix.mvpBase.MvpCallback
import com.talberix.xkfriendclient.activity.request.ListEassyRequest
import com.talberix.xkfriendclient.activity.request.TribeListRequest

class TrendsModel{
    companion object {
        /**
         * 获取趣闻列表
         */
        fun getArticleDataList(index: Int,callback: MvpCallback<ResponseResult>){
            // Asks for page index with a page size of 10, and the two empty strings are sent
            // unchanged.
            val listEassyRequest = ListEassyRequest(index, 10, "", "")
            OkHttpUtils.request(listEassyRequest, URLManger.getListEassy(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败!")
                    }
                }
            })
        }

        /**
         * 获取菜单数据
         */
        fun getMenuData(callback: MvpCallback<ResponseResult>){
            // Fixed arguments mean every menu load sends the same request and takes no page
            // parameter.
            val request = TribeListRequest("", 1, 10)
            OkHttpUtils.request(request, URLManger.getTribeList(), object : OkHttpListener {
                override fun completeRequest(result: ResponseResult?) {
                    if (result != null) {
                        callback.onSuccess(result)
                    } else {
                        callback.onFailure("获取数据失败!")
                    }
                }
            })
        }

    }
}
