/*
 * Callback contract the personal center screen implements. Most methods are argument-free success
 * signals, the two introduce methods carry text, and only the shopping-cart and user-level results
 * have failure counterparts.
 */
package com.talberix.kotlinAct.personalCenter.mvp

import com.talberix.mvpBase.BaseView

interface PersonalCenterView : BaseView {
    fun getStoreNumSuccess()
    fun getGoodCollectionsSuccess()
    fun getCoinsSuccess()
    fun getGrowthValueSuccess()
    fun getCoinsIntroduce(introduce: String)
    fun getGrowthIntroduce(introduce: String)
    fun getCouponNumSuccess()
    fun getOrderShowCountSuccess()
    fun getArticleNumSuccess()
    fun getShoppingCarsNumSuccess()
    fun getUserLeverDataFailure()
    fun getShoppingCarsNumFailure()
    fun getUserLeverDataSuccess()
}
