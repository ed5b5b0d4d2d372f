/*
 * Holds the callbacks ShoppingMallPresenter invokes after each load. They carry no data, so
 * implementations read the presenter's fields.
 */
package com.talberix.kotlinAct.shoppingMall.mvp

import com.talberix.mvpBase.BaseView

interface ShoppingMallView : BaseView {
    //获取主页 banner数据
    fun getBannerDataSuccess()
    fun getBannerDataFailure()
    //获取热销商品
    fun getHotSaleGoodsSuccess()
    fun getHotSaleGoodsFailure()
    //商城菜单
    fun getMenuDataSuccess()
    fun getMenuDataFailure()
    //促销 ————专区
    fun getPromotionDataSuccess()
    fun getPromotionDataFailure()
    //精选商品
    fun getSureChooseSuccess()
    fun getSureChooseFailure()
    //商城分类
    fun getShoppingGroupDataSuccess()
    fun getShoppingGroupDataFailure()

}
