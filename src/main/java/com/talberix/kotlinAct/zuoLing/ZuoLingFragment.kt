/*
 * Builds a home screen from data that a ZuoLingPresenter loads: shopping-group tabs with one pager
 * page per group, plus a banner, a menu grid, hot-sale goods, two news items and a message badge.
 * The fragment asks the presenter for each section; the presenter answers through the ZuoLingView
 * success and failure callbacks, which fill or hide that section. The presenter also holds the
 * loaded lists, and the views read them directly from it. Four load flags decide when the
 * pull-to-refresh spinner stops. tabLayout1 and tabLayout2 drive the same ViewPager, and a scroll
 * listener swaps which one is visible so the tabs appear pinned under the navigation bar. initView
 * registers listeners on both tab layouts, so initDataWhenCreate must assign them first.
 */
package com.talberix.kotlinAct.zuoLing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talberix.R
import com.talberix.app.App
import com.talberix.kotlinAct.MessageAct.MessageActivity
import com.talberix.kotlinAct.zuoLing.adapter.HotSaleGoodsAdapter
import com.talberix.kotlinAct.zuoLing.adapter.MenuRecyclerAdapter
import com.talberix.kotlinAct.zuoLing.data.resultData.NewsModel
import com.talberix.kotlinAct.zuoLing.fragment.GroupFragments
import com.talberix.kotlinAct.zuoLing.fragment.MyPagerAdapter
import com.talberix.kotlinAct.zuoLing.mvp.ZuoLingPresenter
import com.talberix.kotlinAct.zuoLing.mvp.ZuoLingView
import com.talberix.kotlinAct.zuoLing.view.MyNestedScrollView
import com.talberix.util.BannerGlideImageLoader
import com.talberix.xkfriendclient.WebViewJavaActivity
import com.talberix.xkfriendclient.activity.bean.NewRegistCouponBean
import com.talberix.xkfriendclient.activity.custom.RedEnvelopeDialog
import com.talberix.xkfriendclient.activity.main.BaseFragment
import com.talberix.xkfriendclient.activity.search.SearchIndexFirstActivity
import com.talberix.xkfriendclient.activity.utiltool.commonutil.SharedPreferenceTools
import com.talberix.xkfriendclient.bean.RedEnvelopeBean
import com.talberix.xkfriendclient.wallet.activity.WalletCouponActivity
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener

/**
 * Each click on coupon, search, message or news views goes to onClick, because initView registers
 * this fragment as their listener.
 */
class ZuoLingFragment : BaseFragment(), ZuoLingView {

    /**
     * Root view inflated by getLayoutId; every findViewById in this class searches it.
     */
    lateinit var layout: View
    lateinit var presenter: ZuoLingPresenter


    //左邻fragemnt组件
    lateinit var nagivationLayout: LinearLayout
    lateinit var coupouImg: ImageView//代金券
    lateinit var searchEdit: TextView//查询edt
    lateinit var messageCenter: RelativeLayout//消息中心
    lateinit var messageCountTv: TextView//消息数量
    /**
     * Tab strip that scrolls with the content; it becomes INVISIBLE once it reaches the navigation
     * bar.
     */
    lateinit var tabLayout1: TabLayout//tab标签
    /**
     * Pinned copy of the tab strip, GONE until the scroll listener finds tabLayout1 at or above
     * the navigation bar.
     */
    lateinit var tabLayout2: TabLayout//tab标签
    lateinit var viewPager: ViewPager
    /**
     * Custom scroll view; the sticky-tab logic passes true or false to its setIntercept.
     */
    lateinit var scrollView: MyNestedScrollView
    /**
     * Pager pages, one GroupFragments per shopping group, added in the same order as the group
     * list.
     */
    var fragmentList: MutableList<Fragment> = mutableListOf<Fragment>()
    /**
     * Tab titles, passed to MyPagerAdapter together with fragmentList.
     */
    var titleList: MutableList<String> = mutableListOf<String>()
    /**
     * Created on the first initViewPager call; later calls only notify it.
     */
    var pagerAdapter: MyPagerAdapter? = null
    var position: Int = 0
    /**
     * The four load flags are set true by the matching success or failure callback and reset by
     * onRefresh; stopRefresh ends the spinner only when all four are true.
     */
    private var isGetBannerData: Boolean = false
    private var isGetMenuData: Boolean = false
    private var isGetHotSaleGoodsData: Boolean = false
    private var isGetNewsData: Boolean = false//新闻是否加载完毕
    //Banner
    lateinit var bannerLayout: RelativeLayout
    lateinit var banner: Banner
    //menu
    lateinit var menuRecyclerView: RecyclerView
    var menuRecyclerAdapter: MenuRecyclerAdapter? = null
    //Hot_Sale_Product
    lateinit var hotSaleTitleLayout: RelativeLayout
    lateinit var hotSaleRecyclerView: RecyclerView
    var hotSaleGoodsAdapter: HotSaleGoodsAdapter? = null
    //news
    lateinit var newsPartLayout: LinearLayout
    lateinit var news1Layout: View
    lateinit var news2Layout: View
    lateinit var newsPic: ImageView//新闻配图

    /**
     * Measured in initData after layout through post, so it stays 0 until the first layout pass
     * finishes.
     */
    var nagivationLayoutHight: Int = 0

    //refreshlayout
    lateinit var smartRefreshLayout: SmartRefreshLayout


    /**
     * Both strips are bound to the same pager, so a swipe updates both strips and a tap in either
     * one changes the page.
     */
    private fun initGroupView() {
        tabLayout1.setupWithViewPager(viewPager)
        tabLayout2.setupWithViewPager(viewPager)
    }

    /**
     * Adds one tab per shopping group to each strip, records the group name in titleList, then
     * selects the first tab; tab!! relies on getShoppingGroupDataSuccess calling this only for a
     * non-empty list.
     */
    private fun initTabLayout() {
        // The range 0..size-1 visits each group; for example, size 3 gives i = 0, 1, 2.
        for (i in 0..(presenter.shoopingGroupList!!.size - 1)) {
            tabLayout1.removeAllTabs()
            tabLayout2.removeAllTabs()
            tabLayout1.addTab(tabLayout1.newTab().setText(presenter.shoopingGroupList!!.get(i).cateName))
            tabLayout2.addTab(tabLayout2.newTab().setText(presenter.shoopingGroupList!!.get(i).cateName))
            titleList.add(presenter.shoopingGroupList!!.get(i).cateName!!)
        }
        val tab: TabLayout.Tab? = tabLayout1.getTabAt(0)
        tab!!.select()
    }

    /**
     * Gives each group a GroupFragments page with its cateId under "CATEID" and its parentId under
     * "FIRSTCATEID".
     */
    private fun initViewPager() {
        for (i in 0..(presenter.shoopingGroupList!!.size - 1)) {
            val dynamicFragment: Fragment = GroupFragments()
            val bundle: Bundle = Bundle()
            bundle.putString("CATEID", presenter.shoopingGroupList!!.get(i).cateId)
            bundle.putString("FIRSTCATEID", presenter
                    .shoopingGroupList!!
                    .get(i)
                    .parentId)
            dynamicFragment.arguments = bundle
            fragmentList.add(dynamicFragment)
        }
        // The adapter uses childFragmentManager, so the pages are nested fragments of this one;
        // offscreenPageLimit 4 keeps up to four pages on each side of the current page alive.
        if (pagerAdapter == null) {
            pagerAdapter = MyPagerAdapter(fragmentList, titleList, childFragmentManager)
            viewPager.adapter = pagerAdapter
            viewPager.offscreenPageLimit = 4
            viewPager.currentItem = 0
        } else {
            pagerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Writes a news title and category into one news item view, using the two TextViews that each
     * news layout contains.
     */
    private fun setNewsData(view: View, title: String, type: String) {
        val newsTypeTv: TextView = (view.findViewById(R.id.zuoling_news_type)) as TextView
        val newsTitleTv: TextView = (view.findViewById(R.id.zuoling_news_title)) as TextView
        newsTitleTv.text = title
        newsTypeTv.text = type
    }

    /**
     * Hides the banner area but still sets its flag, so a failed load does not keep the refresh
     * spinner running.
     */
    override fun getBannerDataFailure() {
        checkActivityAttached()
        isGetBannerData = true
        stopRefresh()
        bannerLayout.visibility = View.GONE
    }


    /**
     * Shows the banner with presenter.mBannerList loaded through Glide; the image loader, images
     * and click listener must be set before banner.start().
     */
    override fun getBannerDataSuccess() {
        checkActivityAttached()
        isGetBannerData = true
        stopRefresh()
        //设置广告栏数据
        bannerLayout.visibility = View.VISIBLE
        //设置图片加载器
        banner.setImageLoader(BannerGlideImageLoader())
        //设置图片集合
        banner.setImages(presenter.mBannerList)
        // The click position indexes mBannerList, and that entry's type and value go to the
        // presenter together with a new empty Intent.
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                val intent: Intent = Intent()
                presenter.onBannerClicked(intent, presenter.mBannerList!!.get(position)
                        .type!!, presenter.mBannerList!!.get(position).value)
            }
        })
        //banner设置方法全部调用完毕后最后调用
        banner.start()
    }


    /**
     * Hides the hot-sale title when loading fails; the flag is still marked so refresh can finish.
     */
    override fun getHotSaleGoodsFailure() {
        checkActivityAttached()
        isGetHotSaleGoodsData = true
        stopRefresh()
        hotSaleTitleLayout.visibility = View.GONE
    }

    /**
     * Builds the adapter over presenter.mHotSaleList on the first success and only calls
     * notifyDataSetChanged on later refreshes.
     */
    override fun getHotSaleGoodsSuccess() {
        checkActivityAttached()
        isGetHotSaleGoodsData = true
        stopRefresh()
        hotSaleTitleLayout.visibility = View.VISIBLE
        if (hotSaleGoodsAdapter == null) {
            hotSaleGoodsAdapter = HotSaleGoodsAdapter(presenter.mHotSaleList as MutableList?, context!!)
            hotSaleRecyclerView.adapter = hotSaleGoodsAdapter
        } else if (hotSaleGoodsAdapter != null) {
            hotSaleGoodsAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Inflates through a ContextThemeWrapper so the layout's views take R.style.TablayoutTheme;
     * the root is inflated without a parent.
     */
    override fun getLayoutId(): View {
        val themeWrapper = ContextThemeWrapper(activity, R.style.TablayoutTheme)
        val localInflater = minflater.cloneInContext(themeWrapper)
        layout = localInflater.inflate(R.layout.fragment_zuoling_layout, null)
        return layout
    }

    /**
     * A menu failure only marks the flag; the menu grid keeps whatever it already showed.
     */
    override fun getMenuDataFailure() {
        checkActivityAttached()
        isGetMenuData = true
        stopRefresh()
    }

    /**
     * Same create-once, then notify pattern as the hot-sale adapter, backed by
     * presenter.mMenuList.
     */
    override fun getMenuDataSuccess() {
        checkActivityAttached()
        isGetMenuData = true
        stopRefresh()
        if (menuRecyclerAdapter == null) {
            menuRecyclerAdapter = MenuRecyclerAdapter(presenter.mMenuList!!, context!!)
            menuRecyclerView.adapter = menuRecyclerAdapter
        } else if (menuRecyclerAdapter != null) {
            menuRecyclerAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Only the exact string "0" hides the badge; any other text, for example "3", is shown.
     * INVISIBLE keeps the badge's space in the layout.
     */
    override fun getMessageCount(count: String) {
        messageCountTv.text = count
        if (count != "0") {
            messageCountTv.visibility = View.VISIBLE
        } else {
            messageCountTv.visibility = View.INVISIBLE
        }
    }

    override fun getMessageCountFailure() {
        messageCountTv.visibility = View.INVISIBLE
    }


    /**
     * Throws if the fragment is not attached, because context!! fails on null.
     */
    override val myContext: Context
        get() = context!!

    // 获取通知栏高度
    fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /**
     * Runs its view changes through runOnUiThread, so they execute on the main thread whichever
     * thread calls this; activity!! throws if the fragment is detached.
     */
    override fun getNewsDataFailure() {
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                checkActivityAttached()
                isGetNewsData = true
                stopRefresh()
                newsPartLayout.visibility = View.GONE
            }
        })

    }

    /**
     * Shows up to two news items, and only the first one loads its thumbnail into newsPic; a null
     * or empty list hides the whole section. The title!! and category!! calls throw if either
     * field is null.
     */
    override fun getNewsDataSuccess() {
        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                checkActivityAttached()
                isGetNewsData = true
                stopRefresh()
                if (presenter.newsModel != null && presenter.newsModel?.size != 0) {
                    newsPartLayout.visibility = View.VISIBLE
                    var news1Model: NewsModel? = null
                    var news2Model: NewsModel? = null
                    if (presenter.newsModel != null) {
                        // Item 1 is read only when the list holds it; a single item fills news1
                        // alone.
                        news1Model = presenter.newsModel!!.get(0)
                    }
                    // The second slot is filled only when at least two items exist, so a one-item
                    // list leaves news2Layout unchanged.
                    if (presenter.newsModel != null && presenter.newsModel!!.size > 1) {
                        news2Model = presenter.newsModel!!.get(1)
                    }
                    if (news1Model != null) {
                        var news1Title: String = news1Model!!.title!!
                        var news1Map: String = news1Model!!.category!!
                        setNewsData(news1Layout, news1Title, news1Map)
                        val newsUrl: String? = news1Model!!.thumbnail_pic_s
                        Glide.with(context).load(newsUrl).into(newsPic) //根据url加载图片
                    }
                    if (news2Model != null) {
                        var news2Title: String = news2Model!!.title!!
                        var news2Map: String = news2Model!!.category!!
                        setNewsData(news2Layout, news2Title, news2Map)
                    }
                } else {
                    newsPartLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Shows the red-envelope dialog using the first coupon group entry; get(0) throws on an empty
     * list.
     */
    override fun getRedWithUser(redEnvelopeBean: RedEnvelopeBean, couponGroupForUser: List<RedEnvelopeBean.MessageIndexEntity.DataIndexEntity.CouponGroupForUserIndexEntity>) {
        val dataIndexEntity = redEnvelopeBean.message.data
        val couponGroupForUserIndexEntity = couponGroupForUser.get(0)
        RedEnvelopeDialog(context,
                dataIndexEntity.redPacketMain, dataIndexEntity.redPacketButton,
                couponGroupForUserIndexEntity.coupon_group_user_id).show()
    }

    /**
     * Shows the red-envelope dialog without a coupon group id.
     */
    override fun getRedWithoutUser(redEnvelopNoUser: NewRegistCouponBean, couponGroupForUser: List<NewRegistCouponBean.MessageIndexEntity.DataIndexEntity.CouponGroupForActivityIndexEntity>) {
        val dataIndexEntity = redEnvelopNoUser.message.data
        RedEnvelopeDialog(myContext,
                dataIndexEntity.redPacketMain, dataIndexEntity.redPacketButton).show()
    }

    /**
     * Ends the spinner directly rather than through stopRefresh, because shopping groups are not
     * one of the four flagged loads.
     */
    override fun getShoppingGroupDataFailure() {
        checkActivityAttached()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * initTabLayout runs before initViewPager so that titleList is filled before MyPagerAdapter is
     * created with it.
     */
    override fun getShoppingGroupDataSuccess() {
        if (presenter.shoopingGroupList != null && presenter.shoopingGroupList!!.size > 0) {
            initTabLayout()
            initViewPager()
            initGroupView()
        }
    }

    /**
     * Starts every section load; each one reports back through its callback. The posted block runs
     * after layout, when nagivationLayout has a real height.
     */
    override fun initData() {
        //is_splash为true时额外获取一次红包数据
        if (SharedPreferenceTools.getBoolean(context, "is_splash", false)) {
            presenter.initRedData()
        }
        presenter.initData()
        presenter.getBannerData(presenter.mVagId, presenter.mCity)
        presenter.getMenuDataList()
        presenter.getHotSaleGoodsData()
        presenter.getNewsData()
        nagivationLayout.post {
            run() {
                nagivationLayoutHight = nagivationLayout.height
            }
        }
    }

    /**
     * Creates and attaches the presenter, finds the tab views, and starts the shopping-group load;
     * this must run before initView, which adds listeners to these views.
     */
    override fun initDataWhenCreate() {
        //初始化Presenter
        presenter = ZuoLingPresenter()
        presenter!!.attachView(this)
        //初始化shoppingGroup
        tabLayout2 = layout.findViewById(R.id.fragment_zuoling_tab2)
        tabLayout2.visibility = View.GONE
        tabLayout1 = layout.findViewById(R.id.fragment_zuoling_tab1)
        viewPager = layout.findViewById(R.id.fragment_zuoling_tab1_content)
        presenter.getShoppingGroupData()
    }

    /**
     * Looks up the remaining views, hides the sections that wait for data, and wires the click,
     * tab, refresh and scroll listeners.
     */
    override fun initView() {
        scrollView = layout.findViewById(R.id.fragment_zuoling_tab_scrollview)
        nagivationLayout = layout.findViewById(R.id.fragment_zuoling_navigation_layout)
        //coupou
        coupouImg = layout.findViewById(R.id.fragment_zuoling_coupon_img)
        coupouImg.setOnClickListener(this)
        //refreshLayout
        smartRefreshLayout = layout.findViewById(R.id.fragment_zuoling_tab_refreshView)
        // Disables load-more, leaving only pull-to-refresh.
        smartRefreshLayout.setEnableLoadMore(false)
        //searchLayout
        searchEdit = layout.findViewById(R.id.fragment_zuoling_search_edit)
        searchEdit.setOnClickListener(this)
        messageCenter = layout.findViewById(R.id.fragment_zuoling_message_center_layout)
        messageCenter.setOnClickListener(this)
        messageCountTv = layout.findViewById(R.id.fragment_zuoling_message_center_count_tv)
        // The badge stays hidden until getMessageCount receives a count other than "0".
        messageCountTv.visibility = View.INVISIBLE
        //banner
        bannerLayout = layout.findViewById(R.id.fragment_zuoling_tab_banner_layout)
        banner = layout.findViewById(R.id.fragment_zuoling_tab_banner)
        //menu
        menuRecyclerView = layout.findViewById(R.id.fragment_zuoling_tab_menu_box)
        // The menu grid has four columns; the hot-sale grid below uses three.
        menuRecyclerView.layoutManager = GridLayoutManager(activity, 4)
        //hotSale
        hotSaleTitleLayout = layout.findViewById(R.id.fragment_zuoling_hot_sale_title_layout)
        // The hot-sale title stays hidden until getHotSaleGoodsSuccess shows it.
        hotSaleTitleLayout.visibility = View.GONE
        hotSaleRecyclerView = layout.findViewById(R.id.fragment_zuoling_hot_sale_product_recyclerView)
        hotSaleRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        //news
        newsPartLayout = layout.findViewById(R.id.fragment_zuoling_news_part_layout)
        newsPartLayout.visibility = View.GONE
        news1Layout = layout.findViewById(R.id.fragment_zuoling_news1_layout)
        news1Layout.setOnClickListener(this)
        news2Layout = layout.findViewById(R.id.fragment_zuoling_news2_layout)
        news2Layout.setOnClickListener(this)
        newsPic = layout.findViewById(R.id.fragment_zuoling_news_image)
        newsPic.setOnClickListener(this)
        //tablayout切换
        tabLayout1.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        //tablayout监听
        tabLayout2.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        //smartRefreshLayout
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isGetMenuData = false
                isGetBannerData = false
                isGetHotSaleGoodsData = false
                isGetNewsData = false
                presenter.initData()
                initData()
                smartRefreshLayout.finishRefresh(5000)
            }

        })

        // Threshold = navigation height + status bar height; for example, 120 + 60 = 180. When
        // tabLayout1's top is at screen y 170 (≤ 180), tabLayout2 is shown, tabLayout1 turns
        // INVISIBLE so its space stays, and setIntercept(false) is passed. At y 300 the strips
        // swap back and setIntercept(true) is passed.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // 获取控件的屏幕坐标
                val location = IntArray(2)
                tabLayout1.getLocationOnScreen(location)
                val yPosition = location[1]
                Log.d("ScrollViewActivity", "yPosition:$yPosition")
                // 导航栏高度加状态栏高度
                val statusBarHeight = nagivationLayoutHight + getStatusBarHeight()
                Log.d("ScrollViewActivity", "statusBarHeight:$statusBarHeight")
                // 检查控件是否接近导航栏
                if (yPosition <= statusBarHeight) {
                    tabLayout2.visibility = View.VISIBLE
                    tabLayout1.visibility = View.INVISIBLE
                    scrollView.setIntercept(false)
                } else {
                    tabLayout2.visibility = View.GONE
                    tabLayout1.visibility = View.VISIBLE
                    scrollView.setIntercept(true)
                }
            }
        })
    }

    /**
     * Every branch shares one Intent and chooses its target activity from the clicked view's id.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val intent: Intent = Intent()
        when (v?.id) {
            // Opens search and passes the area name that App.getAreaName(1) returns.
            R.id.fragment_zuoling_search_edit -> {
                intent.setClass(context, SearchIndexFirstActivity::class.java)
                intent.putExtra("areaName", App.getAreaName(1))
                context!!.startActivity(intent)
            }

            // Opens the message center only when presenter.checkUser() returns true.
            R.id.fragment_zuoling_message_center_layout -> {
                if (presenter.checkUser()) {
                    startActivity(Intent(myContext, MessageActivity::class.java))
                }
            }

            // Opens the first news item's url in the web view; when the list is null the url extra
            // is null.
            R.id.fragment_zuoling_news1_layout -> {
                intent.setClass(context, WebViewJavaActivity::class.java)
                intent.putExtra("tag_webviewtitle", "左邻右里")
                var news: NewsModel? = null
                if (presenter.newsModel != null) {
                    news = presenter.newsModel!!.get(0)
                }
                var newsUrl: String? = null
                if (news != null) {
                    newsUrl = news!!.url
                }
                intent.putExtra("tag_webviewurl", newsUrl)
                context!!.startActivity(intent)
            }

            // Uses the second item only when the list holds more than one entry; otherwise the url
            // extra is null.
            R.id.fragment_zuoling_news2_layout -> {
                intent.setClass(context, WebViewJavaActivity::class.java)
                intent.putExtra("tag_webviewtitle", "左邻右里")
                var news: NewsModel? = null
                if (presenter.newsModel != null && presenter.newsModel!!.size > 1) {
                    news = presenter.newsModel!!.get(1)
                }
                var newsUrl: String? = null
                if (news != null) {
                    newsUrl = news!!.url
                }
                intent.putExtra("tag_webviewurl", newsUrl)
                startActivity(intent)
            }

            // The thumbnail belongs to the first news item, so it opens the same url as
            // news1Layout.
            R.id.fragment_zuoling_news_image -> {
                intent.setClass(context, WebViewJavaActivity::class.java)
                intent.putExtra("tag_webviewtitle", "左邻右里")
                var news: NewsModel? = null
                if (presenter.newsModel != null) {
                    news = presenter.newsModel!!.get(0)
                }
                var newsUrl: String? = null
                if (news != null) {
                    newsUrl = news!!.url
                }
                intent.putExtra("tag_webviewurl", newsUrl)
                context!!.startActivity(intent)
            }
            // Opens the coupon wallet only when presenter.checkUser() returns true.
            R.id.fragment_zuoling_coupon_img -> {
                if (presenter.checkUser()) {
                    intent.setClass(context, WalletCouponActivity::class.java)
                    context!!.startActivity(intent)
                }
            }

        }
    }

    /**
     * Detaches the presenter when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Requests the message count on every resume, so the badge reflects changes made on other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        presenter.getMessageCountData()
    }

    /**
     * Called by each of the four section callbacks; only the last of the four to arrive actually
     * ends the spinner.
     */
    fun stopRefresh() {
        if (isGetBannerData && isGetMenuData && isGetHotSaleGoodsData && isGetNewsData) {
            smartRefreshLayout.finishRefresh()
        }
    }


}
