/*
 * Runs the shopping mall home screen. A presenter fetches the banner, hot-sale goods, featured
 * goods, promotions and the shopping-group menu, then calls back into the success and failure
 * methods here, which fill the views and set completion flags. The pull-to-refresh and load-more
 * animations end only once the banner, promotion and featured callbacks have all reported.
 * Pull-to-refresh resets those flags and the featured page number, and load-more asks for the next
 * featured page. Popup actions need a logged-in user: otherwise login opens for result 1002, and
 * common_type records which action to resume when login returns.
 */
package com.talberix.kotlinAct.shoppingMall

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talberix.R
import com.talberix.app.App
import com.talberix.kotlinAct.publicView.ConfirmPopWindow
import com.talberix.kotlinAct.publicView.PageGridView.AutoMaticPageGridView
import com.talberix.kotlinAct.shoppingMall.adapter.MyAutoMaticPageAdapter
import com.talberix.kotlinAct.shoppingMall.adapter.PromotionAdapter
import com.talberix.kotlinAct.shoppingMall.mvp.ShoppingMallPresenter
import com.talberix.kotlinAct.shoppingMall.mvp.ShoppingMallView
import com.talberix.kotlinAct.zuoLing.adapter.HealthyAndSnackAdapter
import com.talberix.util.BannerGlideImageLoader
import com.talberix.xkfriendclient.activity.main.BaseFragment
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity
import com.talberix.xkfriendclient.shopping.ShoppingListActivity
import com.talberix.xkfriendclient.shopping.ShoppingTypeActivity
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity
import com.youth.banner.Banner

class ShoppingMallFragment :BaseFragment(),ShoppingMallView{
    /**
     * Created and attached in initDataWhenCreate; being lateinit, any use before that throws.
     */
    private lateinit var presenter: ShoppingMallPresenter
    //通用的type  用来标注是什么页面  跳转登陆救回来的
    var common_type = 0
    /**
     * 是为标志符 用来查看 banner、推广商品、精选商品是否全部请求完成  以此决定是否要把刷新的动画关闭
     */
    private var isGetBannerData = false
    private var isGetPromotionData = false
    private var isGetSureChooseData = false
    /**
     * Page number for the featured list. It starts at 1, rises after each featured success and
     * goes back to 1 on refresh, so the first load asks for "1" and the next load-more asks for
     * "2".
     */
    var index =1
    /**
     * Built on the first promotion success; later successes only call notifyDataSetChanged, so the
     * adapter keeps the list reference it was built with.
     */
    var promotionAdapter: PromotionAdapter? = null
    var sureChooseAdapter: HealthyAndSnackAdapter? = null
    /**
     * Set in getLayoutId, so every findViewById in initView depends on getLayoutId having run
     * first.
     */
    lateinit var layout: View
    //搜索布局
    lateinit var searchLayout: LinearLayout
    //右边的加好
    lateinit var searchRightIv: ImageView
    /**
     * Built with this fragment as its click listener, so taps on its two entries reach onClick as
     * popuwindow_tv1 and popuwindow_tv2.
     */
    lateinit var popupWindow: ConfirmPopWindow
    //促销title
    lateinit var promotionTitleLayout: RelativeLayout
    //精选商品title
    lateinit var sureChooseTitleLayout: RelativeLayout
    //刷新布局
    lateinit var smartRefreshLayout: SmartRefreshLayout
    //轮播图 处理
    lateinit var bannerLayout: RelativeLayout
    lateinit var banner: Banner
    lateinit var sureChooseRecyclerView: RecyclerView
    lateinit var promotionRecyclerView: RecyclerView
    //菜单
    lateinit var autoMaticPageGridView: AutoMaticPageGridView
    @SuppressLint("InflateParams")
    override fun getLayoutId(): View {
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed
        // above.
        layout =LayoutInflater.from(activity).inflate(R.layout.fragment_shopping_mall_layout,null)
        return layout
    }
    override fun initDataWhenCreate() {
        super.initDataWhenCreate()
        presenter = ShoppingMallPresenter()
        // Attaching connects the presenter's success and failure callbacks to this fragment;
        // onDestroy detaches it.
        presenter.attachView(this)
    }
    override fun initView() {
        searchLayout = layout.findViewById(R.id.fragment_shopping_mall_search_layout)
        searchLayout.setOnClickListener(this)
        searchRightIv = layout.findViewById(R.id.fragment_shopping_mall_search_layout_right_img)
        searchRightIv.setOnClickListener(this)
        promotionTitleLayout = layout.findViewById(R.id.fragment_shopping_mall_sales_product_title_layout)
        sureChooseTitleLayout = layout.findViewById(R.id.fragment_shopping_mall_choose_product_title_layout)
        //刷新布局part
        smartRefreshLayout = layout.findViewById(R.id.fragment_shopping_mall_tab_refreshView)
        bannerLayout = layout.findViewById(R.id.fragment_shopping_mall_tab_banner_layout)
        banner = layout.findViewById(R.id.fragment_shopping_mall_tab_banner)
        //精选商品
        sureChooseRecyclerView = layout.findViewById(R.id.fragment_shopping_mall_choose_product_recyclerView)
        // Featured goods show in two columns, promotions below in three.
        sureChooseRecyclerView.layoutManager = GridLayoutManager(activity,2)
        promotionRecyclerView = layout.findViewById(R.id.fragment_shopping_mall_sales_product_recyclerView)
        promotionRecyclerView.layoutManager = GridLayoutManager(activity,3)
        autoMaticPageGridView = layout.findViewById(R.id.fragment_shopping_mall_tab_menu_gridView)
        // Hidden until getShoppingGroupDataSuccess receives a non-empty group list.
        autoMaticPageGridView.visibility = View.GONE
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Clearing all three flags makes stopRefresh wait for fresh banner, promotion and
                // featured responses, and index 1 restarts featured paging.
                isGetBannerData = false
                isGetPromotionData = false
                isGetSureChooseData = false
                index = 1
                refreshData() //读取所有数据
                // Closes the refresh animation after a 5000 ms delay even if some callbacks never
                // arrive.
                smartRefreshLayout.finishRefresh(5000)
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
              //更多推荐商品
                presenter.getMoreSureChooseData(index.toString())
            }
        })
        popupWindow = ConfirmPopWindow(activity!!,"购物车　","我的订单",R.drawable.shopping_car_gray_icon,R.drawable.edit_gray_icon,this)
    }
     override fun initData() {
         // The shopping-group request is made only here, so pull-to-refresh does not reload the
         // menu.
         refreshData()
         presenter.getShoppingGroupData()
     }
    override fun onClick(view: View?) {
        val intent = Intent()
        when(view?.id){
            R.id.fragment_shopping_mall_search_layout -> {
               //搜索
               intent.setClass(context,SearchIndexFirstActivity::class.java)
                // Passes the value of App.getAreaName(1) to the search screen under the key
                // "areaName".
                intent.putExtra("areaName", App.getAreaName(1))
               context!!.startActivity(intent)
            }
            R.id.fragment_shopping_mall_search_layout_right_img -> {
                popupWindow.showAtBottom(searchRightIv)
            }
            // Opens orders; common_type 1 lets onActivityResult resume this action after a login.
            R.id.popuwindow_tv2 -> {
                if(checkUser()){
                   common_type = 1
                   presenter.startOrderShop()
                   popupWindow.dismiss()
                }
            }
            // Opens the shopping cart; common_type 2 marks it for resuming after login.
            R.id.popuwindow_tv1 -> {
                if(checkUser()){
                    common_type = 2
                    presenter.startShopCar()
                    popupWindow.dismiss()
                }
            }
        }
    }
     /**
      * Returns false and starts LoginNewActivity with request code 1002 when there is no login
      * info; the caller then skips its action.
      */
     fun checkUser(): Boolean {
        if (App.getUserLoginInfo() == null) {
            val it = Intent(context, LoginNewActivity::class.java)
            startActivityForResult(it, 1002)
            return false
        }
        return true
    }
     override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only when the login screen returns LOGIN_RESULTCODE. It resumes the action stored
        // in common_type, and a value of 0 resumes nothing.
        if (requestCode == 1002 && resultCode == LoginNewActivity.LOGIN_RESULTCODE) {
            when(common_type){
                1->{
                    presenter.startOrderShop()
                }
                2->{
                    presenter.startShopCar()
                }
            }
        }
    }
    override fun getBannerDataSuccess() {
        checkActivityAttached()
        isGetBannerData = true
        stopRefresh()
        bannerLayout.visibility = View.VISIBLE
        banner.setImageLoader(BannerGlideImageLoader())
        banner.setBannerData(presenter.bannerList)
        banner.setOnBannerClickListener {
            val intent = Intent()
            // it is the clicked banner's index into bannerList; a null type or value makes the !!
            // throw.
            val bannerType = presenter.bannerList!![it].type!!
            val value = presenter.bannerList!![it].value!!
          presenter.onBannerClicked(intent,bannerType,value)
        }
        banner.start()
    }
    override fun getHotSaleGoodsFailure() { }
    override fun getHotSaleGoodsSuccess() {
        // Sets no flag, so this can close the animation only if the other three requests have
        // already finished.
        checkActivityAttached()
        stopRefresh()
    }
    override fun getPromotionDataFailure() {
        checkActivityAttached()
        // A failure still marks the request as done, so a failed call cannot keep the refresh
        // spinner running; the title is hidden instead.
        isGetPromotionData = true
        stopRefresh()
        promotionTitleLayout.visibility = View.INVISIBLE
    }
    override fun getPromotionDataSuccess() {
        checkActivityAttached()
        isGetPromotionData = true
        stopRefresh()
        promotionTitleLayout.visibility = View.VISIBLE
        if(promotionAdapter == null){
            // Built on the first success and given the presenter's promotion list.
            promotionAdapter = PromotionAdapter(presenter.promotioneDataList,context!!)
            promotionRecyclerView.adapter = promotionAdapter
        }else if( promotionAdapter != null){
            promotionAdapter!!.notifyDataSetChanged()
        }
    }
    override fun getSureChooseFailure() {
        checkActivityAttached()
        // Marks featured loading done but leaves index unchanged, so the next load-more asks for
        // the same page again.
        isGetSureChooseData = true
        stopRefresh()
        sureChooseTitleLayout.visibility = View.INVISIBLE
    }
    override fun getSureChooseSuccess() {

        checkActivityAttached()
        isGetSureChooseData = true
        stopRefresh()
        sureChooseTitleLayout.visibility = View.VISIBLE
        // Advances the page only after a success; for example, a success on page 3 makes the next
        // load-more ask for "4".
        index++
        if(sureChooseAdapter == null){
            sureChooseAdapter = HealthyAndSnackAdapter(presenter.sureChooseList,context!!)
            sureChooseRecyclerView.adapter = sureChooseAdapter
        }else if( sureChooseAdapter != null){
            sureChooseAdapter!!.notifyDataSetChanged()
        }
    }
    override fun getMenuDataFailure() {
        // The menu has no completion flag, so this only closes the animation if the other three
        // requests are done.
        checkActivityAttached()
        stopRefresh()
    }
    override fun getMenuDataSuccess() { }
    fun refreshData(){
        // presenter.initData runs before the four requests. The featured request uses the current
        // index, which is 1 on both first load and refresh.
        presenter.initData()
        presenter.getBannerDataList()//banner
        presenter.getHotSaleGoodsData()//热销款
        presenter.getMoreSureChooseData(index.toString())//精选商品
        presenter.getPromotioneData()//最近促销
    }

    override fun getBannerDataFailure() {
        checkActivityAttached()
        isGetBannerData = true
        stopRefresh()
        // A failed banner load hides the whole banner area.
        bannerLayout.visibility = View.GONE
    }
    fun stopRefresh(){
        //三个接口完成 才会关闭
        if(isGetBannerData && isGetSureChooseData && isGetPromotionData){
            smartRefreshLayout.finishRefresh()
            smartRefreshLayout.finishLoadMore()
        }
    }
    override val myContext: Context get() {
        // Throws if the fragment is not attached to a context.
        return context!!
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    override fun getShoppingGroupDataFailure() {
        checkActivityAttached()
        stopRefresh()
        autoMaticPageGridView.visibility = View.GONE
    }
    override fun getShoppingGroupDataSuccess() {
        checkActivityAttached()
        // A null or empty group list leaves the menu grid as it was.
        if(presenter.shoopingGroupList != null && presenter.shoopingGroupList!!.size >0){
            val myAutoMaticPageAdapter = MyAutoMaticPageAdapter(context, presenter.shoopingGroupList)
            autoMaticPageGridView.visibility = View.VISIBLE
            autoMaticPageGridView.setAdapter(myAutoMaticPageAdapter)
            autoMaticPageGridView.setOnItemClickListener(object : AutoMaticPageGridView.OnItemClickCallBack{
                override fun OnItemClicked(position: Int, `object`: Any?) {
                    //点击选中之后
                    if (presenter.shoopingGroupList!!.get(position).cateId == "353") {
                        val intent = Intent()
                        intent.setClass(context, ShoppingTypeActivity::class.java)
                        context!!.startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.setClass(context, ShoppingListActivity::class.java)
                        intent.putExtra("DeptLowId", presenter.shoopingGroupList!!.get(position).cateId!!)
                        intent.putExtra("parentId", presenter.shoopingGroupList!!.get(position).parentId!!)
                        context!!.startActivity(intent)
                    }
                }
            })
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
