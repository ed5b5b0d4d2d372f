/*
 * Declares the callbacks a presenter uses to report results to the screen: mostly success/failure
 * pairs per data set, plus red-envelope callbacks and a message count.
 */
package com.talberix.kotlinAct.zuoLing.mvp

import com.talberix.mvpBase.BaseView
import com.talberix.xkfriendclient.activity.bean.NewRegistCouponBean
import com.talberix.xkfriendclient.bean.RedEnvelopeBean

interface ZuoLingView : BaseView {

    fun getNewsDataSuccess()

    fun getNewsDataFailure()

    /**
     * The signed-in case delivers the parsed bean together with its per-user coupon group list.
     */
    fun getRedWithUser(redEnvelopeBean: RedEnvelopeBean, couponGroupForUser: List<RedEnvelopeBean.MessageIndexEntity.DataIndexEntity.CouponGroupForUserIndexEntity>)

    /**
     * The signed-out case uses the registration coupon bean and its activity coupon groups.
     */
    fun getRedWithoutUser(redEnvelopNoUser: NewRegistCouponBean, couponGroupForUser: List<NewRegistCouponBean.MessageIndexEntity.DataIndexEntity.CouponGroupForActivityIndexEntity>)

    fun getMessageCount(count: String)

    fun getMessageCountFailure()

    fun getHotSaleGoodsSuccess()

    fun getHotSaleGoodsFailure()

    fun getShoppingGroupDataSuccess()

    fun getShoppingGroupDataFailure()

    fun getBannerDataSuccess()

    fun getBannerDataFailure()

    fun getMenuDataSuccess()

    fun getMenuDataFailure()

}
