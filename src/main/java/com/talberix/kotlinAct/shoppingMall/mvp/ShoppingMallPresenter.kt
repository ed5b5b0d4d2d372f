/*
 * Loads the shopping-mall home screen data: banners, hot-sale goods, promotion goods, paged picks
 * and categories. It calls ShoppingMallModel or ZuoLingModel, parses the reply with Gson or
 * JSONObject and stores the result in a public field, then signals the attached ShoppingMallView
 * with a callback that carries no data, so the view reads the field itself. initData dereferences
 * view!!, so it needs an attached view, and it sets mCity, which the hot-sale request and several
 * banner targets use. onBannerClicked maps a banner type to a target activity and its extras, and
 * startOrderShop and startShopCar launch the order list and the cart.
 */
package com.talberix.kotlinAct.shoppingMall.mvp

import android.content.Intent
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talberix.app.App
import com.talberix.bean.ResponseResult
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.datastructure.ShoppingMainInfo
import com.talberix.kotlinAct.zuoLing.data.resultData.ShoppindGroupResultData
import com.talberix.kotlinAct.zuoLing.mvp.ZuoLingModel
import com.talberix.mvpBase.BasePresenter
import com.talberix.mvpBase.MvpCallback
import com.talberix.util.BaiduLocalUtil
import com.talberix.util.ToastManger
import com.talberix.widget.InfoSharedPreferences
import com.talberix.xkfriendclient.WebViewActivity
import com.talberix.xkfriendclient.activity.bean.ShoppingIndexBean
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools
import com.talberix.xkfriendclient.coupon.BusinessCouponDetailActivity
import com.talberix.xkfriendclient.dispatch.DispatchTagsActivity
import com.talberix.xkfriendclient.dispatch.DistributionProductActivity
import com.talberix.xkfriendclient.dispatch.DistributionShopActivity
import com.talberix.xkfriendclient.group.GroupProductActivity
import com.talberix.xkfriendclient.group.GroupShopActivity
import com.talberix.xkfriendclient.order.MyOrderListActivity
import com.talberix.xkfriendclient.shopping.ShoppingCartActivity
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity
import com.talberix.xkfriendclient.shopping.ShoppingListActivity
import com.talberix.xkfriendclient.shopping.ShoppingShopListActivity

import org.json.JSONObject

class ShoppingMallPresenter : BasePresenter<ShoppingMallView>() {
    /**
     * Null until the first successful category load, then replaced with a newly parsed list on
     * each success.
     */
    var shoopingGroupList: MutableList<ShoppindGroupResultData>? = null
    var bannerList: List<ShoppingIndexBean.MessageIndexEntity.DataIndexEntity.HeaderBannerIndexEntity>? = null
    /**
     * Used until initData picks a city from the cached location or the location callback. It is
     * sent with the hot-sale request and as the "cityName" extra for groupon, business and
     * cashCoupon banners.
     */
    var mCity: String = "上海"
    /**
     * Read from the "location" preference in initData; an empty value starts a fresh location
     * request.
     */
    var cityLocation: String = ""
    var mVagId: String = ""
    var mUserID: String? = null
    var holtSaleList: List<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    var promotioneDataList: List<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * Collects picks across pages; it is created on first success and cleared when page "1" loads.
     */
    var sureChooseList: MutableList<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * 获取主页banner头
     */
    fun getBannerDataList() {
        ShoppingMallModel.getBannerDataList(object : MvpCallback<ResponseResult> {
            override fun onSuccess(data: ResponseResult) {
                val shoppingIndexBean = Gson().fromJson(data.result.toString(), ShoppingIndexBean::class.java)
                val messageEntity = shoppingIndexBean.message
                // Only resultCode 200 stores data; any other code takes the failure path.
                if (messageEntity.resultCode == 200) {
                    bannerList = messageEntity.data.headerBanner
                    // The view is signalled only while attached and reads bannerList itself.
                    if (isViewAttached){
                        view?.getBannerDataSuccess()
                    }
                }else{
                    if (isViewAttached){
                        // Calls this callback's own onFailure, so a non-200 reply ends in
                        // getBannerDataFailure like a transport error does.
                        this.onFailure("")
                    }
                }
            }

            // Transport errors go through the same onFailure.
            override fun onError() {
                this.onFailure("")
            }

            override fun onFailure(msg: String) {
                view?.getBannerDataFailure()
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 获取热销商品数据
     */
    fun getHotSaleGoodsData() {
        // mCity is read when the request is made, so calling this before initData, or before the
        // location callback fires, sends the default city.
        ShoppingMallModel.getHotSaleGoodsData(object : MvpCallback<String> {
            override fun onSuccess(data: String) {
                val shoppingMainInfo = Gson().fromJson(data, ShoppingMainInfo::class.java)
                val messageEntity = shoppingMainInfo.getMessage()
                if (messageEntity.getResultCode() == 200) {
                    // Replaces the previous list; this request has no paging.
                    holtSaleList = messageEntity.getData().getProductList()
                    if (isViewAttached){
                        view?.getHotSaleGoodsSuccess()
                    }
                }else{
                    this.onFailure("")
                }
            }

            override fun onError() {
                this.onFailure("")
            }

            override fun onFailure(msg: String) {
                if (isViewAttached){
                    view?.getHotSaleGoodsFailure()
                }
            }

            override fun onComplete() {
            }
        },mCity,9)
    }

    /**
     * 分页精选数据
     */
    fun getMoreSureChooseData(indexSize:String) {
        // indexSize is the page as a string, and the same string decides below whether the list is
        // reset.
        ShoppingMallModel.getMoreSureChooseData(indexSize,object : MvpCallback<ResponseResult> {
            override fun onSuccess(data: ResponseResult) {
                val shoppingListInfo = Gson().fromJson(data.result.toString(), ShoppingListInfo::class.java)
                val messageEntity = shoppingListInfo.getMessage()
                if (messageEntity.getResultCode() == 200) {
                    // Created here on first success, so the view sees null until one page has
                    // loaded.
                    if (sureChooseList == null){
                        sureChooseList = ArrayList()
                    }
                    // Plain string equality: page "1" clears the old items and any other value
                    // appends. Example: pages "1" and "2" with 10 items each give 20 items, and a
                    // reload of "1" brings it back to 10.
                    if (indexSize.equals("1")){
                        sureChooseList?.clear()
                    }

                    sureChooseList?.addAll(shoppingListInfo.getMessage().getData().getProductList())
                    if (isViewAttached){
                        view?.getSureChooseSuccess()
                    }
                }else{
                    this.onFailure("")
                }
            }

            override fun onError() {
                this.onFailure("")
            }

            override fun onFailure(msg: String) {
                if (isViewAttached){
                    view?.getSureChooseFailure()
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Replaces promotioneDataList on each success, with no paging.
     */
    fun getPromotioneData() {
        ShoppingMallModel.getPromotionData(object : MvpCallback<ResponseResult> {
            override fun onSuccess(data: ResponseResult) {
                val shoppingListInfo = Gson().fromJson(data.result.toString(), ShoppingListInfo::class.java)
                if (shoppingListInfo.getMessage().getResultCode() == 200) {
                    promotioneDataList = shoppingListInfo.getMessage().getData().getProductList()
                    if (isViewAttached){
                        view?.getPromotionDataSuccess()
                    }
                }else{
                    this.onFailure("")
                }
            }

            override fun onError() {
                this.onFailure("")
            }

            override fun onFailure(msg: String) {
                if (isViewAttached){
                    view?.getPromotionDataFailure()
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 获取商城 分类信息
     */
    fun getShoppingGroupData(){
        // Category data comes from ZuoLingModel under the "shoppingIndex" key, not from
        // ShoppingMallModel.
        ZuoLingModel.getClassificationData("shoppingIndex",object : MvpCallback<ResponseResult> {
            override fun onSuccess(data: ResponseResult) {
                try {
                    // cateList is read before resultCode is checked. A reply without it throws
                    // into the catch below, which ends in the same onFailure as a non-200 code.
                    val jsonArray = JSONObject(data.result).getJSONObject("message").getJSONObject("data").getJSONArray("cateList")
                    // The int code is turned into a string and compared with "200".
                    if (JSONObject(data.result).getJSONObject("message").getInt("resultCode").toString() == "200"){
                        val shoppingGroupToken = object :TypeToken<List<ShoppindGroupResultData>>(){}
                        if (shoopingGroupList != null){
                            // Clears the old list object before the field points at the new one,
                            // so anything still holding the old reference sees it empty.
                            shoopingGroupList?.clear()
                        }
                        // TypeToken keeps the generic List element type for Gson.
                        shoopingGroupList = Gson().fromJson(jsonArray.toString(),shoppingGroupToken.type)
                        if (isViewAttached){
                            view?.getShoppingGroupDataSuccess()
                        }
                    }else{
                        this.onFailure("")
                    }

                }catch (ex:Exception){
                    // Any JSON or Gson parsing exception is reported as a category failure.
                    this.onFailure("")
                }
            }

            override fun onError() {
                this.onFailure("")
            }

            override fun onFailure(msg: String) {
                if (isViewAttached){
                    view?.getShoppingGroupDataFailure()
                }
            }

            override fun onComplete() {

            }
        })

    }

    fun initData() {
        // view!! throws if no view is attached, so call this only after attaching.
        cityLocation = SharedPreferenceTools.getString(view!!.myContext, "location", "")
        if (TextUtils.isEmpty(cityLocation)) {
            // Taken now, so the later location callback can save without touching the view.
            val appContext = view!!.myContext.applicationContext
            // Runs asynchronously: mCity keeps its old value until the result arrives, and the
            // chosen city is then saved under "select_city".
            BaiduLocalUtil.setResultCallBack { locationData ->
                cityLocation = locationData.city

                mCity = cityLocation
                SharedPreferenceTools.saveString(appContext, "select_city", mCity)
            }
            BaiduLocalUtil.getInstance().startLocal()
        } else {
            mCity = cityLocation
        }
        // When logged in, both ids come from the login info; otherwise mVagId is empty and mUserID
        // falls back to the visitor id.
        if (App.getUserLoginInfo() != null && !TextUtils.isEmpty(App.getUserLoginInfo().mUserID.toString() + "")) {
            this.mVagId = App.getUserLoginInfo().mVagId.toString()
            this.mUserID = App.getUserLoginInfo().mUserID.toString()
        } else {
            this.mVagId = ""
            this.mUserID =
                InfoSharedPreferences.getSharedPreferences(view!!.myContext.applicationContext).visitorId.toString() + ""
        }
    }
    /*banner type 类型    type=3g  value是 链接地址
                                    type=groupon  value是 团购商品ID
                                    type=business value是 店铺id （团购）
                                    type=dispatchBusiness value是店铺id
                                    type=dispatch value是商品Id
                                    type=mall value是商品Id （商城）
                                    type=mallBusiness value是店铺id （商城）
                                    type=mallCate value是 DeptLowId （商城）
                                    type=coupon value是 productId
                                    type=cashCoupon value是 商品ID
                                    type=dispatchClass value 不使用
                                    */
    /**
     * type banner 的跳转参数
     */
    fun onBannerClicked(intent:Intent,type:String,value:String){
        // type picks the target screen and value fills its extra, as in the table above. Numeric
        // ids go through toLong or toInt, which throw on a non-numeric value before any activity
        // starts.
        when(type){
            "3g" -> {
                // value is passed as the web page URL.
                intent.setClass(view?.myContext,WebViewActivity::class.java)
                intent.putExtra("tag_webviewtitle", "详情")
                intent.putExtra("tag_webviewurl", value)
                intent.putExtra("tag_needshare", true)
                intent.putExtra("hb", true)
            }
            "groupon" -> {
                intent.setClass(view?.myContext,GroupProductActivity::class.java)
                intent.putExtra("productId", value.toLong())
                intent.putExtra("cityName", mCity)
            }
            "business" -> {
                intent.setClass(view?.myContext,GroupShopActivity::class.java)
                intent.putExtra("cityName", mCity)
                intent.putExtra("bussinessId", value.toInt())
            }
            "dispatchBusiness" -> {
                intent.setClass(view?.myContext,DistributionShopActivity::class.java)
                intent.putExtra("businessId", value.toInt())
            }
            "dispatch" -> {
                intent.setClass(view?.myContext,DistributionProductActivity::class.java)
                intent.putExtra("productId",value.toLong())
            }
            "mall" -> {
                intent.setClass(view?.myContext, ShoppingInfoActivity::class.java)
                intent.putExtra("productId", value.toLong())
            }
            "mallBusiness" -> {
                intent.setClass(view?.myContext, ShoppingShopListActivity::class.java)
                intent.putExtra("bussinessId", value.toInt())
            }
            "mallCate" -> {
                intent.setClass(view?.myContext, ShoppingListActivity::class.java)
                // mallCate passes value unconverted, as a string extra.
                intent.putExtra("DeptLowId", value)
            }
            "coupon" -> {
                intent.setClass(view?.myContext, BusinessCouponDetailActivity::class.java)
                // coupon passes productId as a string, while mall and groupon pass a Long.
                intent.putExtra("productId", value)
            }
            "cashCoupon" -> {
                // cashCoupon opens the same group product screen as groupon.
                intent.setClass(view?.myContext, GroupProductActivity::class.java)
                intent.putExtra("productId", value.toLong())
                intent.putExtra("cityName", mCity)
            }
            "dispatchClass" -> {
                // dispatchClass ignores value.
                intent.setClass(view?.myContext, DispatchTagsActivity::class.java)
                intent.putExtra("intent_extra_back", true)
            }
            else -> {
                ToastManger.showLongToastOfDefault(view?.myContext,"未知类型")
                // Unknown types show a toast and return, so nothing is started.
                return
            }
        }
        // Starts the caller's intent after it has been changed in place, so extras the caller
        // added beforehand are kept.
        view?.myContext?.startActivity(intent)

    }

    fun startOrderShop() {
        val intent = Intent()
        // The user id comes from App.mUsrInfo, not from the presenter's mUserID.
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID)
        intent.setClass(view?.myContext, MyOrderListActivity::class.java)
        view?.myContext?.startActivity(intent)

    }

    fun startShopCar() {
        val intent = Intent()
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID)
        intent.setClass(view?.myContext, ShoppingCartActivity::class.java)
        view?.myContext?.startActivity(intent)
    }
}
