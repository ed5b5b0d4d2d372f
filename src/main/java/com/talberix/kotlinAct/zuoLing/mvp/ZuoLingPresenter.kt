/*
 * Loads the data for one home screen and hands it to the attached ZuoLingView: banners, hot-sale
 * goods, menu entries, the unread message count, news, categories and red-envelope coupons. Each
 * loader calls a model or OkHttpUtils, parses the reply, stores the result in a public field, and
 * then calls a success or failure method on the view. The view reads that field from inside its
 * success callback. initData sets mCity, mVagId and mUserID, which later requests use, and
 * onBannerClicked turns a banner's type and value into an Activity launch.
 */
package com.talberix.kotlinAct.zuoLing.mvp

import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talberix.app.App
import com.talberix.bean.BaseRequest
import com.talberix.bean.ResponseResult
import com.talberix.datastructure.BannerPicData
import com.talberix.datastructure.CommonBase
import com.talberix.datastructure.LocationData
import com.talberix.datastructure.ShoppingMainInfo
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.TreasureBox
import com.talberix.http.request.json.TreasureBoxlist
import com.talberix.http.response.BannerPicResult
import com.talberix.kotlinAct.shoppingMall.mvp.ShoppingMallModel
import com.talberix.kotlinAct.zuoLing.data.resultData.NewsModel
import com.talberix.kotlinAct.zuoLing.data.resultData.NewsResultData
import com.talberix.kotlinAct.zuoLing.data.resultData.ShoppindGroupResultData
import com.talberix.mvpBase.BasePresenter
import com.talberix.mvpBase.MvpCallback
import com.talberix.util.BaiduLocalUtil
import com.talberix.util.ToastManger
import com.talberix.widget.InfoSharedPreferences
import com.talberix.xkfriendclient.WebViewActivity
import com.talberix.xkfriendclient.activity.bean.NewRegistCouponBean
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools
import com.talberix.xkfriendclient.bean.RedEnvelopeBean
import com.talberix.xkfriendclient.callback.GetLocationCallBack
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity
import com.talberix.xkfriendclient.group.GroupProductActivity
import com.talberix.xkfriendclient.group.GroupShopActivity
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity
import com.talberix.xkfriendclient.shopping.ShoppingListActivity
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity

import org.json.JSONArray
import org.json.JSONObject

class ZuoLingPresenter : BasePresenter<ZuoLingView>() {
    /**
     * Filled only when the hot-sale reply has resultCode 200, and null until then.
     */
    var mHotSaleList: List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * Replaced on each successful category load, after the old list object has been cleared in
     * place.
     */
    var shoopingGroupList: MutableList<ShoppindGroupResultData>? = null
    /**
     * Set straight from the parsed news reply, so a reply without data sets it back to null.
     */
    var newsModel : List<NewsModel>? = null


    /**
     * 检测用户登录
     * @return 是否成功
     */
    fun checkUser() : Boolean {
        // Returns false and opens LoginNewActivity when no login info exists. Callers should stop
        // their action on false. If the view is null, nothing is started, but the result is still
        // false.
        return if (App.getUserLoginInfo() == null) {
            val intent = Intent(view?.myContext, LoginNewActivity::class.java)
            view?.myContext?.startActivity(intent)
            false
        } else true
    }


    /**
     * banner
     */
    fun getBannerData(mVagId: String, mCity: String) {
        // The visitor id and city come from the caller; usually they are the mVagId and mCity that
        // initData filled.
        ZuoLingModel.getBannerPicList(mVagId, mCity, object : MvpCallback<ResponseResult> {
            override fun onSuccess(result: ResponseResult) {
                // The list is stored before the view is told, so getBannerDataSuccess can read
                // mBannerList right away.
                val response = BannerPicResult(result.result)
                mBannerList = response.mBannerPicData
                // The reply can arrive after the view has detached, so every callback here first
                // checks isViewAttached.
                if ( isViewAttached ) {
                    view?.getBannerDataSuccess()
                }
            }

            override fun onError() {
                if ( isViewAttached ) {
                    view?.getBannerDataFailure()
                }
            }

            // A transport error and a reported failure lead to the same getBannerDataFailure call.
            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getBannerDataFailure()
                }
            }

            override fun onComplete() {}
        })
    }
    /**
     * Stays null until the first successful banner reply, and is overwritten by each later
     * success.
     */
    var mBannerList: List<BannerPicData>? = null


    /**
     * 获取热卖商品
     */
    fun getHotSaleGoodsData() {
        // The request takes mCity and the number 6 as its trailing arguments, so the city in use
        // is whatever mCity holds at call time.
        ShoppingMallModel.getHotSaleGoodsData(object : MvpCallback<String> {
            override fun onSuccess(response: String) {
                val result = Gson().fromJson(response, ShoppingMainInfo::class.java)
                val message = result.message
                // Only resultCode 200 counts as success. Any other code goes through
                // onFailure(""), so the view cannot tell it apart from a network failure.
                if (message.resultCode == 200) {
                    mHotSaleList = message.data.productList
                    if ( isViewAttached ) {
                        view?.getHotSaleGoodsSuccess()
                    }
                } else onFailure("")
            }

            // Routed through onFailure so the failure handling lives in one place.
            override fun onError() {
                onFailure("")
            }

            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getHotSaleGoodsFailure()
                }
            }

            override fun onComplete() {}
        }, mCity, 6)
    }
    /**
     * Starts as "上海" and is replaced by initData with the stored city, or later by the location
     * callback.
     */
    var mCity = "上海"


    /**
     * 获取菜单列表
     */
    fun getMenuDataList() {
        ZuoLingModel.getMenuDataList(object : MvpCallback<ResponseResult> {
            override fun onSuccess(result: ResponseResult) {
                // The reply is parsed twice with fastjson. message.data holds a JSON string, which
                // is parsed again into TreasureBoxlist.
                val baseInfo: CommonBase = JSON.parseObject<CommonBase>(result.result, CommonBase::class.java)
                if (baseInfo.message.resultCode == 200) {
                    val boxLists: TreasureBoxlist = JSON.parseObject<TreasureBoxlist>(baseInfo.message.data, TreasureBoxlist::class.java)
                    // If resultCode is 200 but treasureBox is empty, the view gets neither
                    // callback, and mMenuList keeps its earlier value.
                    if (boxLists.treasureBox.size > 0) {
                        mMenuList = boxLists.treasureBox
                        if ( isViewAttached && mMenuList!!.isNotEmpty()) {
                            view?.getMenuDataSuccess()
                        }
                    }
                } else {
                    if ( isViewAttached ) {
                        view?.getMenuDataFailure()
                    }
                }

            }

            override fun onError() {
                if ( isViewAttached ) {
                    view?.getMenuDataFailure()
                }
            }

            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getMenuDataFailure()
                }
            }

            override fun onComplete() {}
        })
    }
    /**
     * Holds the last non-empty menu list, or null until one arrives.
     */
    var mMenuList: List<TreasureBox>? = null


    /**
     * 获取消息数量
     */
    fun getMessageCountData() {
        // Sends mUserID, which stays null until initData has run.
        ZuoLingModel.getMessageCount(mUserID, object : MvpCallback<ResponseResult> {
            override fun onSuccess(response: ResponseResult) {
                try {
                    // Reads message.data.unreadNotificationNum. A missing key or invalid JSON
                    // throws, and the catch turns that into getMessageCountFailure. A count of 3
                    // reaches the view as "3".
                    val mResult = JSONObject(response.result)
                    val jsonObject: JSONObject = mResult.getJSONObject("message")
                    val data = jsonObject.getJSONObject("data")
                    val unreadNotificationNum = data.getInt("unreadNotificationNum")
                    if ( isViewAttached ) {
                        view?.getMessageCount(unreadNotificationNum.toString())
                    }

                } catch (e: Exception) {
                    onFailure("")
                }

            }

            override fun onError() {
                onFailure("")
            }

            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getMessageCountFailure()
                }
            }

            override fun onComplete() {}
        })
    }
    /**
     * For a logged-in user this is the login's mUserID; for a visitor it is the stored visitor id
     * as text.
     */
    var mUserID: String? = null


    /**
     * 参数：无
     */
    fun getNewsData() {
        // A Gson failure is caught and reported as a failure. A null data field also fails, while
        // an empty list still counts as success.
        ZuoLingModel.getNewsData(object : MvpCallback<String> {
            override fun onSuccess(response: String) {
                try {
                    val newsResultData = Gson().fromJson(response, NewsResultData::class.java)
                    newsModel = newsResultData.data
                    if (newsModel != null) {
                        if ( isViewAttached ) {
                            view?.getNewsDataSuccess()
                        }
                    } else {
                        if ( isViewAttached ) {
                            view?.getNewsDataFailure()
                        }
                    }
                } catch (e: Exception) {
                    onFailure("")
                }

            }

            // Both error paths report getNewsDataFailure.
            override fun onError() {
                if ( isViewAttached ) {
                    view?.getNewsDataFailure()
                }
            }

            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getNewsDataFailure()
                }
            }

            override fun onComplete() {}
        })
    }


    /**
     * 分类
     */
    fun getShoppingGroupData() {
        // "index" is the category scope handed to the model.
        ZuoLingModel.getClassificationData("index", object : MvpCallback<ResponseResult> {
            override fun onSuccess(response: ResponseResult) {
                try {
                    // cateList is read before resultCode is checked. A response missing cateList
                    // throws here, and the catch below logs it and reports a failure to the view.
                    val cateList: JSONArray = JSONObject(response.result).getJSONObject("message").getJSONObject("data").getJSONArray("cateList")
                    // The reply is parsed a second time to get resultCode. The code is compared as
                    // text, so 200 becomes "200" and matches.
                    val resultCode = JSONObject(response.result).getJSONObject("message").getInt("resultCode")
                    if (resultCode.toString() == "200") {
                        val listType = object : TypeToken<List<ShoppindGroupResultData>>() {}
                        // Clearing empties the old list object in place, so anything else holding
                        // that object sees it empty. The field then points to a new list built by
                        // Gson.
                        if (shoopingGroupList != null && shoopingGroupList!!.size > 0) {
                            shoopingGroupList!!.clear()
                        }
                        shoopingGroupList = Gson().fromJson(cateList.toString(), listType.type)
                        if ( isViewAttached ) {
                            view?.getShoppingGroupDataSuccess()
                        }
                    } else {
                        onFailure("")
                    }
                } catch (e: Exception) {
                    // Every exception in parsing is logged under the tag "Exception" and then
                    // reported as getShoppingGroupDataFailure.
                    Log.d("Exception", e.message)
                    onFailure("")
                }

            }

            override fun onError() {
                onFailure("")
            }

            override fun onFailure(msg: String) {
                if ( isViewAttached ) {
                    view?.getShoppingGroupDataFailure()
                }
            }

            override fun onComplete() {}
        })
    }


    /**
     * 初始化地址
     */
    fun initData() {
        // Uses view!!, so the view must be attached when this is called. The city is read from the
        // "location" preference, with an empty default.
        cityLocation = SharedPreferenceTools.getString(view!!.myContext, "location", "")
        if (TextUtils.isEmpty(cityLocation)) {
            // With no stored city, this registers a callback and starts locating. mCity keeps its
            // previous value until the callback fires, so requests sent before then use the old
            // city.
            BaiduLocalUtil.setResultCallBack(object : GetLocationCallBack {
                override fun getLocationInfo(locationInfo: LocationData) {
                    cityLocation = locationInfo.city
                    mCity = cityLocation
                    // The located city is saved under "select_city". The check above reads
                    // "location", so this save does not fill that check on the next run.
                    view?.myContext?.let { SharedPreferenceTools.saveString(it, "select_city", mCity) }
                }
            })
            BaiduLocalUtil.getInstance().startLocal()
        } else {
            mCity = cityLocation
        }

        //获取游客id
        if (App.getUserLoginInfo() != null && !TextUtils.isEmpty("${App.getUserLoginInfo().mUserID}")) {
            mVagId = "${App.getUserLoginInfo().mVagId}"
            mUserID = "${App.getUserLoginInfo().mUserID}"
        } else {
            // Visitors have no mVagId. Their mUserID is the visitor id from InfoSharedPreferences,
            // turned into text.
            mVagId = ""
            mUserID = InfoSharedPreferences.getSharedPreferences(view!!.myContext.applicationContext).visitorId.toString() + ""
        }
    }

    /**
     * Filled by initData from preferences or from the location callback, and copied into mCity.
     */
    var cityLocation: String = ""
    /**
     * Empty for visitors; for logged-in users it is set from the login info.
     */
    var mVagId: String = ""


    /** 红包数据 */
    fun initRedData() {
        // userId is added only when logged in, so a visitor request carries no user field.
        val baseRequest = BaseRequest()
        if (App.getUserLoginInfo() != null) {
            baseRequest.put("userId", App.getUserLoginInfo().mUserID)
        }

        OkHttpUtils.requestCache(baseRequest, URLManger.getRedEnVelope(), object : OkHttpListener {
            override fun completeRequest(result: ResponseResult?) {
                // Login state is checked again when the reply arrives, and that choice picks the
                // parse type. Logged-in users get RedEnvelopeBean with couponGroupForUser and
                // getRedWithUser. Visitors get NewRegistCouponBean with couponGroupForActivity and
                // getRedWithoutUser.
                var bean:RedEnvelopeBean?
                var newRegistCouponBean: NewRegistCouponBean?
                if (App.getUserLoginInfo() != null) {
                    bean = JSON.parseObject(result?.result, RedEnvelopeBean::class.java)
                    if (bean != null && bean.message != null && bean.message.data != null) {
                        val team = bean.message.data.couponGroupForUser
                        // A null or empty coupon group results in no view callback at all; there
                        // is no failure path here.
                        if (team != null && team.size != 0) {
                            if ( isViewAttached ) {
                                view?.getRedWithUser(bean, team)
                            }
                        }
                    }
                }else {
                    newRegistCouponBean = JSON.parseObject(result?.result, NewRegistCouponBean::class.java)
                    if (newRegistCouponBean != null && newRegistCouponBean.message != null && newRegistCouponBean.message.data != null) {
                        val team = newRegistCouponBean.message.data.couponGroupForActivity
                        if (team != null && team.size != 0) {
                            if ( isViewAttached ) {
                                view?.getRedWithoutUser(newRegistCouponBean, team)
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * banner点击事件 banner类别： 团购-groupon 商城商品-mall 商城商家-mallBusiness 商城分类-mallCate 商家-business
     * 分销商家-dispatchBusiness 分销商品-dispatch 分销分类页-dispatchClass 优惠券详情-coupon 现金券-cashCoupon
     * h5活动页面-3g
     */
    fun onBannerClicked( intent: Intent, type:String, value:String ) {
        // type picks the target Activity, and value is converted to match. Product ids become
        // Long, business ids become Int, mallCate and coupon pass the raw string, and
        // dispatchClass ignores value. A non-numeric value for a converted type throws
        // NumberFormatException, which nothing here catches.
        if (type == "3g") {
            intent.setClass(view?.myContext, WebViewActivity::class.java)
            intent.putExtra("tag_webviewtitle", "详情")
            intent.putExtra("tag_webviewurl", value)
            intent.putExtra("tag_needshare", true)
            intent.putExtra("hb", true)
        } else if (type == "groupon") {
            intent.setClass(view?.myContext, GroupProductActivity::class.java)
            intent.putExtra("productId", value.toLong())
            intent.putExtra("cityName", mCity)
        } else if (type == "business") {
            // Extra keys differ between targets, for example "bussinessId" here and "businessId"
            // for DistributionShopActivity. New cases must use the exact key the target reads.
            intent.setClass(view?.myContext, GroupShopActivity::class.java)
            intent.putExtra("cityName", mCity)
            intent.putExtra("bussinessId", value.toInt())
        } else if (type == "dispatchBusiness") {
            intent.setClass(view?.myContext, DistributionShopActivity::class.java)
            intent.putExtra("businessId", value.toInt())
        } else if (type == "dispatch") {
            intent.setClass(view?.myContext, DistributionProductActivity::class.java)
            intent.putExtra("productId", value.toLong())
        } else if (type == "mall") {
            intent.setClass(view?.myContext, ShoppingInfoActivity::class.java)
            intent.putExtra("productId", value.toLong())
        } else if (type == "mallBusiness") {
            intent.setClass(view?.myContext, ShoppingShopListActivity::class.java)
            intent.putExtra("bussinessId", value.toInt())
        } else if (type == "mallCate") {
            intent.setClass(view?.myContext, ShoppingListActivity::class.java)
            intent.putExtra("DeptLowId", value)
        } else if (type == "coupon") {
            intent.setClass(view?.myContext, BusinessCouponDetailActivity::class.java)
            intent.putExtra("productId", value)
        } else if (type == "cashCoupon") {
            intent.setClass(view?.myContext, GroupProductActivity::class.java)
            intent.putExtra("productId", value.toLong())
            intent.putExtra("cityName", mCity)
        } else if (type == "dispatchClass") {
            intent.setClass(view?.myContext, DispatchTagsActivity::class.java)
            intent.putExtra("intent_extra_back", true)
        } else {
            // An unknown type shows a toast and returns before startActivity, so nothing is
            // launched.
            ToastManger.showLongToastOfDefault(view?.myContext, "未知类型")
            return
        }
        // The caller's Intent is changed in place by setClass and putExtra, so any extras it
        // already held are sent along.
        view?.myContext?.startActivity(intent)
    }


}
