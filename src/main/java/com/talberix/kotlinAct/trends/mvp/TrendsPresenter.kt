/*
 * Holds the state behind the trends screen: the essay list with its URLs, the tribe menu, and the
 * current user's IDs. getArticleDataList and getMenuData fetch through TrendsModel, parse the
 * result with fastjson, store it in these fields, and then notify the attached TrendsView. The
 * view should therefore read listRecommand or menuList only after a success callback. initData
 * fills the user fields, and the start methods launch activities from the view's context.
 */
package com.talberix.kotlinAct.trends.mvp

import android.content.Intent
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.talberix.app.App
import com.talberix.bean.ResponseResult
import com.talberix.kotlinAct.trends.activity.AttentionArticleActivity
import com.talberix.mvpBase.BasePresenter
import com.talberix.mvpBase.MvpCallback
import com.talberix.widget.InfoSharedPreferences
import com.talberix.xkfriendclient.activity.article.UserInformation
import com.talberix.xkfriendclient.activity.bean.ListEassyBean
import com.talberix.xkfriendclient.activity.bean.TribeListBean

class TrendsPresenter : BasePresenter<TrendsView>(){

    /**
     * Null until the first successful menu load, and then replaced by each later one.
     */
    var menuList: MutableList<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>? = null

    /*
     * 用户ID
     */
    var mVagId: String = ""    //代言人编号
    var mUserID: String = ""    //用户编号
    var mHeadView: String = ""    //用户头像

    /**
     * 列表
     */
    var eassyURLRecommand: String = ""      // 该地址为保存详细的资讯的list文章的网页地址
    var eassyDetailRecommand: String = ""// 该地址为保存详细的资讯的某条文章的网页地址
    var essayRecommandShareUrl: String = ""// 分享给其它人，每一篇文章的地址
    /**
     * Accumulates essays across pages: page 1 resets it and later pages append.
     */
    var listRecommand: MutableList<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity> = ArrayList()

    /**
     * 获取趣闻列表
     */
    fun getArticleDataList(index: Int){
        TrendsModel.getArticleDataList(index, object : MvpCallback<ResponseResult>{
            override fun onSuccess(data: ResponseResult) {
                // Any code other than 200 is routed to onFailure, so the view receives
                // getArticleDataFailure.
                if (data.code == 200) {
                    val listEassyBean: ListEassyBean = JSON.parseObject(data.result, ListEassyBean::class.java)
                    if (listEassyBean.message?.data?.essayList != null) {
                        eassyURLRecommand = listEassyBean.message.data.essayURL
                        eassyDetailRecommand = listEassyBean.message.data.EssayDetailURL
                        essayRecommandShareUrl = listEassyBean.message.data.EssayDetailShareURL
                        // An empty page leaves the list untouched and triggers no callback at all.
                        // For example, requesting page 3 when only two exist tells the view
                        // nothing.
                        if (listEassyBean.message.data.essayList.size > 0) {
                            // Clearing on index 1 keeps a reload of the first page from
                            // duplicating entries already held.
                            if (index == 1){
                                listRecommand.clear()
                            }
                            listRecommand.addAll(listEassyBean.message.data.essayList)
                            // The response can arrive after the view has detached, so the view is
                            // notified only while it is attached.
                            if (isViewAttached) {
                                view?.getArticleDataSuccess()
                            }
                        }
                    }
                } else {
                    onFailure("")
                }
            }

            override fun onFailure(msg: String) {
                if (isViewAttached) {
                    view?.getArticleDataFailure()
                }
            }

            override fun onComplete() {

            }

            override fun onError() {
                if (isViewAttached) {
                    view?.getArticleDataFailure()
                }
            }

        })
    }

    /**
     * 获取菜单数据
     */
    fun getMenuData(){
        TrendsModel.getMenuData(object : MvpCallback<ResponseResult>{
            override fun onSuccess(data: ResponseResult) {
                if (data.code == 200) {
                    val tribeListBean = JSON.parseObject(data.result, TribeListBean::class.java)
                    // Clearing empties the old list object itself, so anything still holding that
                    // reference sees it empty before menuList points to the new list.
                    if (menuList != null) {
                        if (menuList!!.size > 0) {
                            menuList!!.clear()
                        }
                    }
                    menuList = tribeListBean.message.data.tribeList
                    if (isViewAttached) {
                        view?.getMenuDataSuccess()
                    }
                } else {
                    onFailure("")
                }
            }

            override fun onFailure(msg: String) {
                if (isViewAttached) {
                    view?.getMenuDataFailure()
                }
            }

            override fun onComplete() {
            }

            // Errors take the same path as failures and end in getMenuDataFailure.
            override fun onError() {
                onFailure("")
            }

        })
    }

    /**
     * 数据初始化
     */
    fun initData(){
        // With no login info or an empty user ID, the user is treated as a visitor. mVagId is
        // blanked, mUserID takes the stored visitor ID, and mHeadView keeps its previous value.
        // This branch needs an attached view for its context.
        if (App.getUserLoginInfo() == null || TextUtils.isEmpty(App.getUserLoginInfo().mUserID.toString())) {
            mVagId = ""
            mUserID = "${InfoSharedPreferences.getSharedPreferences(view!!.myContext.applicationContext).visitorId}"
        } else {
            mVagId = App.getUserLoginInfo().mVagId.toString()
            mUserID = App.getUserLoginInfo().mUserID.toString()
            mHeadView = App.getUserLoginInfo().mPicPath.toString()
        }
    }

    /**
     * 启动关注页面
     */
    fun startAttention(){
        val intent = Intent()
        intent.setClass(view?.myContext, AttentionArticleActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * 启动我的文章页
     */
    fun startMyArticle(){
        val intent = Intent()
        intent.setClass(view?.myContext, UserInformation::class.java)
        // Passes the logged-in user's ID as "essay_userId", so login info must be present when
        // this is called.
        intent.putExtra("essay_userId", App.getUserLoginInfo().getmUserID().toString())
        view?.myContext?.startActivity(intent)
    }

}
