/*
 * Callbacks that TrendsPresenter invokes after the essay list or the menu loads or fails. Success
 * carries no data, so the screen reads it from the presenter.
 */
package com.talberix.kotlinAct.trends.mvp

import com.talberix.mvpBase.BaseView

interface TrendsView : BaseView {
    /**
     * 获得趣闻列表成功
     */
    fun getArticleDataSuccess()

    /**
     * 获得趣闻列表失败
     */
    fun getArticleDataFailure()

    /**
     * 获取菜单数据成功
     */
    fun getMenuDataSuccess()

    /**
     * 获取菜单数据失败
     */
    fun getMenuDataFailure()

}
