/*
 * Backs a personal-center screen with per-user figures and navigation. Each get method asks
 * PersonalCenterModel for one figure, parses the reply with fastjson, Gson or org.json, and stores
 * it in a public field. It then calls a no-argument success method on the attached view, which
 * reads that field. A field changes only when the reply's code or resultCode is 200, and most
 * failure callbacks are empty, so a failed request leaves the last value in place. initData must
 * run before getUserLevelData, which dereferences mUserInfo with !!, while the start methods open
 * other screens with explicit Intents on the view's context.
 */
package com.talberix.kotlinAct.personalCenter.mvp

import android.content.Intent

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mm.sdk.openapi.IWXAPI
import com.talberix.app.App
import com.talberix.bean.ResponseResult
import com.talberix.datastructure.CommonBase
import com.talberix.datastructure.FavoriteBusinessInfo
import com.talberix.datastructure.FavoriteCommodityInfo
import com.talberix.datastructure.PicUrlInfo
import com.talberix.datastructure.ShoppingDetailsInfo
import com.talberix.datastructure.UserLoginInfo
import com.talberix.kotlinAct.BusinessAct.BunisessActivity
import com.talberix.kotlinAct.personalCenter.activity.OrderClassifyActivity
import com.talberix.kotlinAct.personalCenter.data.resquestData.GrowthIntroduceData
import com.talberix.kotlinAct.trends.activity.AttentionArticleActivity
import com.talberix.mvpBase.BasePresenter
import com.talberix.mvpBase.MvpCallback
import com.talberix.xkfriendclient.BigPictureActivity
import com.talberix.xkfriendclient.MyFavoriteActivity
import com.talberix.xkfriendclient.WebViewActivity
import com.talberix.xkfriendclient.activity.CustomerServiceActivity
import com.talberix.xkfriendclient.activity.article.UserInformation
import com.talberix.xkfriendclient.activity.bean.UserGrowingTotalScoreBean
import com.talberix.xkfriendclient.activity.my.MyGrowSettingActivity
import com.talberix.xkfriendclient.order.MyOrderListActivity
import com.talberix.xkfriendclient.shopping.ShoppingCartActivity
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity
import com.talberix.xkfriendclient.wallet.activity.WalletOverViewActivity
import com.talberix.xkfriendclient.wallet.modle.WalletActivityData

import java.io.ByteArrayOutputStream
import java.io.Serializable

import org.json.JSONObject

/**
 * Fields are public and hold the last good value between a network reply and the view refresh.
 * Success callbacks carry no data, so the view must read them here.
 */
class PersonalCenterPresenter : BasePresenter<PersonalCenterView>() {
    /**
     * Stays null until initData runs. Only getUserLevelData forces it non-null; showBigPictrue and
     * startLevelActivity pass null extras if it is unset.
     */
    var mUserInfo: UserLoginInfo? = null

    /**
     * Level name written only by a successful getUserLevelData. It stays empty until then.
     */
    var userLevel: String=""
    /**
     * Integer score parsed out of the nested data text in getCoins.
     */
    var coinsNum: Int = 0
    /**
     * Total number of favorite businesses, taken from the page info's totalRecord.
     */
    var storeNum: Int = 0
    /**
     * Total number of favorite commodities, also taken from totalRecord.
     */
    var goodCollectionsNum: Int = 0
    var articleNum: Int = 0
    var couponsNum: Int = 0
    var deliverProductCount: Int = 0//待收货
    var waitDeliverProductCount: Int = 0//待发货
    var waitEvaluate: Int = 0//待评价
    var waitPayment: Int = 0//待付款
    var shoppingCarsNum: Int = 0//购物车
    /**
     * Score from getGrowthValue. It is written only when the nested score is present.
     */
    var growthValue:Int=0

    /**
     * Succeeds only if the outer code is 200 and message.data.score is non-null. If either is
     * missing, nothing is stored and the view is not told.
     */
    fun getGrowthValue(mUserId: Long?) {
        PersonalCenterModel.getGrowthValue(mUserId,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        if (data.code == 200) {
                            val bean = JSON.parseObject<UserGrowingTotalScoreBean>(data.result, UserGrowingTotalScoreBean::class.java)
                            // let runs only for a non-null score, so a reply with code 200 but no
                            // score is silently ignored.
                            bean.message?.data?.score?.let {
                                growthValue=it
                                if (isViewAttached) {
                                    view?.getGrowthValueSuccess()
                                }
                            }
                        }
                    }

                    // Error and failure do nothing, so the view never learns that this request
                    // failed.
                    override fun onComplete() {}
                    override fun onError() {}

                    override fun onFailure(msg: String) {}
                })
    }
    /**
     * The reply arrives as a byte stream and is turned into text with toString, which decodes it
     * using the platform default charset. That text is parsed into CommonBase.
     */
    fun getCoins(mUserId: Long?) {
        PersonalCenterModel.getCoins(mUserId,
                object : MvpCallback<ByteArrayOutputStream?> {
                    override fun onSuccess(data: ByteArrayOutputStream?) {
                        //返回的是Json数据，解析
                        val base = JSON.parseObject(data.toString(), CommonBase::class.java)
                        if (base.message.resultCode ==200) {
                            // message.data is itself JSON text, so it is parsed a second time to
                            // read "score". For example, a data value of {"score":35} gives
                            // coinsNum 35.
                            coinsNum = JSON.parseObject(base.message.data).getInteger("score")
                            if (isViewAttached){
                                view?.getCoinsSuccess()
                            }
                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * view must be attached when this is called, because myContext!! throws otherwise. The
     * activity name found is handed to the view and not kept in a field.
     */
    fun getCoinsIntroduceData() {
        PersonalCenterModel.getCoinsIntroduceData(App.getAreaName(1),view?.myContext!!,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        //返回的是Json数据，解析
                        val base = JSON.parseObject(data.result, CommonBase::class.java)
                        if (base.message.resultCode ==200) {
                            // data is turned into text and parsed again as WalletActivityData.
                            val walletActivityData= JSON.parseObject<WalletActivityData>(base.message.data.toString(), WalletActivityData::class.java)
                            if (isViewAttached){
                                view?.getCoinsIntroduce(walletActivityData.activityName)
                            }
                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * Empty bodies are skipped before Gson parsing, so an empty reply leaves storeNum unchanged.
     */
    fun getStoreNum(mUserId: Long) {
        PersonalCenterModel.getStoreNum(mUserId,
                object : MvpCallback<ByteArrayOutputStream?> {
                    override fun onSuccess(data: ByteArrayOutputStream?) {
                        //返回的是Json数据，解析
                        if (data.toString().isNotEmpty()) {
                            val mFavoriteBusinessInfo =
                                Gson().fromJson(
                                    data.toString(),
                                    FavoriteBusinessInfo::class.java
                                )
                            if (mFavoriteBusinessInfo.message.resultCode ==200){
                                // Uses the paging total rather than the size of the returned page.
                                // This way the count covers every favorite, not only the first
                                // page.
                                storeNum =  mFavoriteBusinessInfo.message.data.apageInfo.totalRecord
                                if (isViewAttached){
                                    view?.getStoreNumSuccess()
                                }
                            }
                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }
    /**
     * Follows the same path as getStoreNum, but parses FavoriteCommodityInfo for the commodity
     * favorites.
     */
    fun getGoodCollectionsNum(mUserId: Long) {
        PersonalCenterModel.getGoodCollectionsNum(mUserId,
                object : MvpCallback<ByteArrayOutputStream?> {
                    override fun onSuccess(data: ByteArrayOutputStream?) {
                        //返回的是Json数据，解析
                        if (data.toString().isNotEmpty()) {
                            val mFavoriteInfo =
                                    Gson().fromJson(
                                            data.toString(),
                                            FavoriteCommodityInfo::class.java
                                    )
                            if (mFavoriteInfo.message.resultCode ==200){
                                goodCollectionsNum =  mFavoriteInfo.message.data.apageInfo.totalRecord
                                if (isViewAttached){
                                    view?.getGoodCollectionsSuccess()
                                }
                            }
                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * message.data is read before resultCode is checked. A reply without it throws inside the try,
     * and the catch swallows the error, so articleNum and the view stay untouched.
     */
    fun getArticleNum(mUserId: Long?) {
        PersonalCenterModel.getArticleNum(mUserId,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        try {
                            //返回的是Json数据，解析
                            val jsonObject = JSONObject(data.result).getJSONObject("message").getJSONObject("data")

                            val resultCode = JSONObject(data.result).getJSONObject("message").getInt("resultCode")
                            // Turning the int into text and comparing with "200" gives the same
                            // result as comparing the integer with 200.
                            if (resultCode.toString() == "200") {
                                articleNum = jsonObject.getInt("userEssayCount")
                                if (isViewAttached){
                                    view?.getArticleNumSuccess()
                                }
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * Same shape as getArticleNum, but reads userCouponCount. Any missing key ends in the empty
     * catch.
     */
    fun getCouponNum(mUserId: Long?) {
        PersonalCenterModel.getCouponNum(mUserId,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        try {
                            //返回的是Json数据，解析
                            val jsonObject = JSONObject(data.result).getJSONObject("message").getJSONObject("data")
                            val resultCode = JSONObject(data.result).getJSONObject("message").getInt("resultCode")
                            if (resultCode.toString() == "200") {
                                couponsNum = jsonObject.getInt("userCouponCount")
                                if (isViewAttached){
                                    view?.getCouponNumSuccess()
                                }
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * Nothing is stored here: the matching entry's value goes straight to the view.
     */
    fun getGrowthIntroduceData() {
        PersonalCenterModel.getGrowthIntroduceData(
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        try {
                            //返回的是Json数据，解析
                            val jsonArray = JSONObject(data.result).getJSONObject("message").getJSONObject("data").getJSONArray("configList")
                            val resultCode = JSONObject(data.result).getJSONObject("message").getInt("resultCode")
                            if (resultCode.toString() == "200") {
                                // A TypeToken is needed because List<GrowthIntroduceData> loses
                                // its element type at runtime. Without it Gson could not build
                                // typed entries.
                                val listType = object : TypeToken<List<GrowthIntroduceData>>() {
                                }.type
                                val mGrowthIntroduceDatas = Gson().fromJson<List<GrowthIntroduceData>>(jsonArray.toString(), listType)
                                // Every entry is scanned without stopping at the first match. So
                                // two entries named "zlylGrowthValueTitle" call the view twice,
                                // and a null value is sent as "".
                                for (p in 0 until mGrowthIntroduceDatas.size) {
                                    if (mGrowthIntroduceDatas[p].name == "zlylGrowthValueTitle") {
                                        if (isViewAttached){
                                            view?.getGrowthIntroduce(mGrowthIntroduceDatas[p].value?:"")
                                        }
                                    }
                                }
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * Reads four order counts from one reply.
     */
    fun getOrderCountNum(mUserId: Long?) {
        PersonalCenterModel.getOrderCountNum(mUserId,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        try {
                            //返回的是Json数据，解析
                            val jsonObject = JSONObject(data.result).getJSONObject("message").getJSONObject("data")

                            val resultCode = JSONObject(data.result).getJSONObject("message").getInt("resultCode")
                            if (resultCode.toString() == "200") {
                                // getInt throws on a missing key. Counts assigned before the
                                // failing key keep their new values, later ones keep their old
                                // values, and the view is not notified.
                                deliverProductCount = jsonObject.getInt("deliverProductCount")

                                waitDeliverProductCount = jsonObject.getInt("waitDeliverProductCount")
                                waitEvaluate = jsonObject.getInt("waitEvaluate")
                                waitPayment = jsonObject.getInt("waitPayment")
                                if (isViewAttached){
                                    view?.getOrderShowCountSuccess()
                                }
                            }
                        }catch (e:Exception){

                        }
                    }

                    override fun onComplete() {}

                    override fun onError() {
                    }

                    override fun onFailure(msg: String) {
                    }
                })
    }

    /**
     * Unlike most methods here, this one reports failure. A non-200 result and onError both route
     * through onFailure, which calls getShoppingCarsNumFailure.
     */
    fun getShoppingCarsNum(mUserId: Long?) {
        PersonalCenterModel.getShoppingCarsNum(mUserId,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        //返回的是Json数据，解析
                        val mShoppingCartNumberInfo = Gson().fromJson<ShoppingDetailsInfo>(
                                data.result.toString(),
                                ShoppingDetailsInfo::class.java
                        )
                        if (mShoppingCartNumberInfo.message.resultCode ==200){
                            shoppingCarsNum =  mShoppingCartNumberInfo.message.data.cartProductTotal
                            if (isViewAttached){
                                view?.getShoppingCarsNumSuccess()
                            }
                        } else {
                            // Calls the callback's own onFailure, so a bad result code looks the
                            // same to the view as a transport error.
                            onFailure("")
                        }


                    }
                    override fun onComplete() {}

                    override fun onError() {
                        onFailure("")
                    }

                    override fun onFailure(msg: String) {
                        if (isViewAttached) {
                            view?.getShoppingCarsNumFailure()
                        }
                    }
                })
    }
    /**
     * Precondition: initData must have set mUserInfo, or the !! throws before the request is sent.
     */
    fun getUserLevelData() {
        PersonalCenterModel.getUserLevelData(mUserInfo!!.mUserID,
                object : MvpCallback<ResponseResult> {
                    override fun onSuccess(data: ResponseResult) {
                        if (data.code == 200) {
                            // Parses the same bean type as getGrowthValue, but with Gson, and
                            // reads levelName instead of score.
                            val bean = Gson().fromJson<UserGrowingTotalScoreBean>(data.result, UserGrowingTotalScoreBean::class.java)
                            // If code is 200 but message.data is null, neither success nor failure
                            // reaches the view.
                            bean.message?.data?.let {
                                userLevel=it.levelName
                                if (isViewAttached) {
                                    view?.getUserLeverDataSuccess()
                                }
                            }
                        } else {
                            onFailure("")
                        }
                    }

                    override fun onComplete() {}
                    override fun onError() {
                        onFailure("")
                    }

                    override fun onFailure(msg: String) {
                        if (isViewAttached) {
                            view?.getUserLeverDataFailure()
                        }

                    }
                })
    }

    /**
     * Caches the login info that the user-level request and the avatar-based screens read.
     */
    fun initData() {
        mUserInfo = App.getUserLoginInfo(false)
    }

    fun startBussiness() {
        val intent = Intent()
        // The target is set with setClass against the view's context, and the same context starts
        // the activity.
        intent.setClass(view?.myContext, BunisessActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    fun startAttention() {
        val intent = Intent()
        intent.setClass(view?.myContext, AttentionArticleActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * Opens the picture viewer with a one-item list in which both the full and small URL are the
     * cached avatar path. image_index 0 selects that single item.
     */
    fun showBigPictrue() {
        val intent = Intent(view?.myContext, BigPictureActivity::class.java)
        val info = PicUrlInfo()
        info.mPicUrl = mUserInfo?.mPicPath
        info.mSmallPicUrl = mUserInfo?.mPicPath
        val mPicUrlInfos = ArrayList<PicUrlInfo>()
        mPicUrlInfos.add(info)
        // The ArrayList is cast to Serializable so the whole list travels as one extra.
        intent.putExtra("image_urls", mPicUrlInfos as Serializable)
        intent.putExtra("image_index", 0)
        intent.putExtra("is_local", false)
        view?.myContext?.startActivity(intent)
    }

    /**
     * The user id comes from App.mUsrInfo, not from mUserInfo, so this works even if initData has
     * not run.
     */
    fun startShopCar() {
        val intent = Intent()
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID)
        intent.setClass(view?.myContext, ShoppingCartActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    fun startCoupon() {
        val intent = Intent(view?.myContext, WalletCouponActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * index is passed under "INDEX" as received, including null, next to the user id.
     */
    fun startCollet(index: Int?) {
        val intent = Intent()
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID)
        intent.putExtra("INDEX", index)
        intent.setClass(view?.myContext, MyFavoriteActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * Passes the current user id so the order list knows whose orders to load.
     */
    fun startOrderShop() {
        val intent = Intent()
        intent.putExtra("intent_user_id", App.mUsrInfo.mUserID)
        intent.setClass(view?.myContext, MyOrderListActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * 跳转全部订单的分类订单页面
     * @param orderTitle
     */
    fun startOrderClassify(orderTitle: String, orderClassifyPaied: String, orderClassify: String) {
        // The three strings are forwarded unchanged under OrderTitle, OrderClassifyPaied and
        // OrderClassify for OrderClassifyActivity to read.
        val intent = Intent(view?.myContext, OrderClassifyActivity::class.java)
        intent.putExtra(
                "OrderTitle",
                orderTitle
        )
        intent.putExtra(
                "OrderClassifyPaied",
                orderClassifyPaied
        )
        intent.putExtra(
                "OrderClassify",
                orderClassify
        )
        view?.myContext?.startActivity(intent)
    }


    /**
     * Reads the user id fresh from App rather than from mUserInfo and passes it as text under
     * essay_userId.
     */
    fun startMyArticle() {
        val intent = Intent()
        intent.setClass(view?.myContext, UserInformation::class.java)
        intent.putExtra("essay_userId", App.getUserLoginInfo().getmUserID().toString())
        view?.myContext?.startActivity(intent)
    }

    /**
     * Avatar path and name come from mUserInfo, so both extras are null when initData has not run.
     */
    fun startLevelActivity() {
        val intent = Intent(view?.myContext, MyGrowSettingActivity::class.java)
        intent.putExtra(
                "ivater",
                mUserInfo?.mPicPath
        )
        intent.putExtra(
                "name",
                mUserInfo?.mUserName
        )
        view?.myContext?.startActivity(intent)
    }

    /**
     * Opens the wallet overview with no extras.
     */
    fun startWallet() {
        val intent = Intent(view?.myContext, WalletOverViewActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * Opens customer service with no extras.
     */
    fun startCustomService() {
        val intent = Intent()
        intent.setClass(view?.myContext, CustomerServiceActivity::class.java)
        view?.myContext?.startActivity(intent)
    }

    /**
     * title and url are passed through untouched under the web view's two keys.
     */
    fun  startHtmlActivity(title: String,url: String) {
        val intent = Intent()
        intent.setClass(view?.myContext, WebViewActivity::class.java)
        intent.putExtra("tag_webviewtitle", title)
        intent.putExtra("tag_webviewurl", url)
        view?.myContext?.startActivity(intent)
    }

    /**
     * lateinit: it is assigned only in regToWx, so any read before that call throws.
     */
    private lateinit var api: IWXAPI
    /**
     * The same id is used both to create the API objects and to register the app.
     */
    private val APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * Creates a new API object on each call rather than reusing api. Then it sends a request to
     * launch the mini program named by req.userName.
     */
    fun jumpToWx(){
        val iwxapi = WXAPIFactory.createWXAPI(view?.myContext, APP_ID)
        val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填上小程序的原始id
        req.miniprogramType = 0 // 可选打开 开发版，体验版和正式版
        iwxapi.sendReq(req)
    }
    /**
     * Creates the API with signature checking turned on (the third argument is true), registers
     * APP_ID, and then sends the launch request.
     */
    fun regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(view?.myContext, APP_ID, true)
        //将应用的appId注册到微信
        api.registerApp(APP_ID)

        val req = SendMessageToWX.Req()
        req.userOpenId = "YOUR_MINI_PROGRAM_APP_ID"
        val launchMiniProgram = WXLaunchMiniProgram.Req()
        launchMiniProgram.userName = "YOUR_MINI_PROGRAM_APP_ID" // 填小程序原始id

        // Only the mini-program launch request is sent through the registered api.
        api.sendReq(launchMiniProgram)
    }
}
