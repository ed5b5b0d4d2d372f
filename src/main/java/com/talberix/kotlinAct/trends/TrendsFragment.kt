/*
 * Shows a paged article feed with pull-to-refresh and load-more, a swipeable channel grid, a round
 * avatar, a compose button and a two-entry popup. All loading is delegated to a TrendsPresenter,
 * which reports back through the TrendsView callbacks; those callbacks then read the presenter's
 * lists, URLs and user id to build or update the adapters. initDataWhenCreate must create the
 * lateinit presenter before initData or any listener touches it, and getLayoutId must inflate
 * layout before initView binds views from it. Two flags record whether a refresh or load-more
 * answer has arrived, and index is the page number shared by refreshData and the load-more
 * listener.
 */
package com.talberix.kotlinAct.trends

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.talberix.R
import com.talberix.app.App
import com.talberix.kotlinAct.publicView.ConfirmPopWindow
import com.talberix.kotlinAct.publicView.PageGridView.AutoMaticPageGridView
import com.talberix.kotlinAct.trends.adapter.TrendsAdapter
import com.talberix.kotlinAct.trends.adapter.TrendsMenuAdapter
import com.talberix.kotlinAct.trends.mvp.TrendsPresenter
import com.talberix.kotlinAct.trends.mvp.TrendsView
import com.talberix.xkfriendclient.activity.article.ArticleTopicList
import com.talberix.xkfriendclient.activity.article.ArticleWebview
import com.talberix.xkfriendclient.activity.main.BaseFragment
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity

class TrendsFragment : BaseFragment(),TrendsView{
    lateinit var layout: View
    lateinit var smartRefreshLayout: SmartRefreshLayout  //刷新加载更多布局
    lateinit var menuView: ImageView //频道
    lateinit var headView: ImageView//头像
    lateinit var autoMaticPageGridView: AutoMaticPageGridView //菜单
    lateinit var editArticle: ImageView//编辑
    lateinit var recyclerView: RecyclerView  //recyclerView
    var adapter: TrendsAdapter?=null
    /**
     * Starts false and is cleared again when a pull-to-refresh begins; stopRefresh only closes the
     * refresh header once a success or failure callback has set it back to true.
     */
    private var isGetArticleData=false //是否获取到了网络数据 刷新的时候判断
    /**
     * Starts true and is cleared after each load-more request; only getArticleDataSuccess sets it
     * true again, so after a failure the footer closes only through the delayed finishLoadMore in
     * the listener.
     */
    private var isGetMoreArticleData=true //是否获取到了网络数据 加载更多的时候判断
    /**
     * One-based page number: refreshData sets it to 1 and each load-more advances it by one before
     * requesting.
     */
    private var index=1
    lateinit var popupWindow: ConfirmPopWindow//当前浮窗
    lateinit var presenter: TrendsPresenter  //主持人

    /**
     * Only the refresh state is settled here; the load-more flag and footer are left alone.
     */
    override fun getArticleDataFailure() {
        checkActivityAttached()
        isGetArticleData = true
        stopRefresh()
    }
    /**
     * On a first success, the adapter is built from the presenter's list and recommendation URLs.
     * On later successes the existing adapter is only told to redraw, so the rows shown come from
     * the list object it received at creation.
     */
    override fun getArticleDataSuccess() {
        checkActivityAttached()
        isGetArticleData = true
        isGetMoreArticleData = true
        stopRefresh()
        stopLoadMore()
        if (adapter == null) {
            adapter = TrendsAdapter(presenter.listRecommand,
                    context!!,
                    presenter.eassyURLRecommand,
                    presenter.eassyDetailRecommand,
                    presenter.essayRecommandShareUrl,
                    presenter.mUserID)
            recyclerView.adapter = adapter
        } else {
            adapter.let {
                adapter!!.notifyDataSetChanged()
            }
        }
    }
    /**
     * Inflated with no parent and kept in layout, which initView reads to find every child view.
     */
    override fun getLayoutId(): View {
        layout = LayoutInflater.from(activity).inflate(R.layout.fragment_trends_layout, null)
        return layout
    }

    override fun getMenuDataFailure() {
        checkActivityAttached()
        autoMaticPageGridView.visibility = View.GONE
    }
    /**
     * The grid is made visible even when the list is empty; an adapter and click handler are
     * attached only when there are entries.
     */
    override fun getMenuDataSuccess() {
        checkActivityAttached()
        autoMaticPageGridView.visibility = View.VISIBLE
        if (presenter.menuList!=null&&presenter.menuList!!.isNotEmpty()){
            val trendsMenuAdapter = TrendsMenuAdapter(context!!, presenter!!.menuList!!)
            autoMaticPageGridView.adapter = trendsMenuAdapter
            autoMaticPageGridView.setOnItemClickListener(object : AutoMaticPageGridView.OnItemClickCallBack {
                override fun OnItemClicked(position: Int, `object`: Any?) {
                    val intent1 = Intent(context, ArticleTopicList::class.java)
                    // The menu list is read at click time by position, and the tribe id is passed
                    // as a string extra.
                    intent1.putExtra("tribeId", presenter!!.menuList!![position].tribeId.toString())
                    startActivity(intent1)
                }
            })
        }
    }

    /**
     * The non-null assertion throws if the fragment is not attached to a context.
     */
    override val myContext: Context
        get() = context!!

    /**
     * Loads page 1 of the feed together with the avatar, then requests the channel menu
     * separately.
     */
    override fun initData() {
        refreshData()
        presenter.getMenuData()
    }
    override fun initDataWhenCreate() {
        presenter= TrendsPresenter()
        presenter.attachView(this)
    }
    override fun initView() {
        //刷新加载UI
        smartRefreshLayout = layout.findViewById<View>(R.id.fragment_trends_tab_refreshView) as SmartRefreshLayout
        //频道
        menuView= layout!!.findViewById<View>(R.id.fragment_trends_layout_menu_view) as ImageView
        menuView.setOnClickListener(this)
        //头像
        headView= layout!!.findViewById<View>(R.id.fragment_trends_layout_circle_head_view) as ImageView
        headView.setOnClickListener(this)
        //菜单
        autoMaticPageGridView = layout.findViewById<View>(R.id.fragment_trends_tab_menu_gridView) as AutoMaticPageGridView
        //编辑
        editArticle=layout.findViewById<View>(R.id.iv_send_new_fragment) as ImageView
        editArticle.setOnClickListener(this)
        //recyclerView
        recyclerView = layout!!.findViewById<View>(R.id.fragment_trends_article_recyclerView) as RecyclerView
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        recyclerView.setLayoutManager(linearLayoutManager)
        // A pull clears the refresh flag and reloads from page 1. finishRefresh(5000) closes the
        // header after five seconds at the latest, and a callback can close it sooner through
        // stopRefresh.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isGetArticleData = false
                refreshData()
                smartRefreshLayout.finishRefresh(5000)
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pre-increment advances the page before sending it, so with index at 1
                // the first load-more asks for page 2 and leaves index at 2.
                presenter.getArticleDataList(++index)
                // Cleared after the request call, so a response delivered before this line returns
                // would have its true value overwritten.
                isGetMoreArticleData = false
                // Closes the footer after two seconds even if no success callback arrives.
                smartRefreshLayout.finishLoadMore(2000)

            }
        })
        //头部弹窗
        popupWindow= ConfirmPopWindow(activity!!,"我的关注","我的动态",R.drawable.icon_my_follow,R.drawable.my_trends,this)

    }
    /**
     * 检测是否登录
     * **/
    fun checkUser():Boolean{
        // Without login info this opens the login screen for a result with request code 1002 and
        // returns false, so callers skip their action.
        if (App.getUserLoginInfo() == null){
            startActivityForResult(Intent(context,LoginNewActivity::class.java),1002)
            return false
        }else{
            return true
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            //编辑
         R.id.iv_send_new_fragment->{
                val intent=Intent()
                // Login is started without a request code here, unlike checkUser.
                if (App.getUserLoginInfo() == null) {
                    intent.setClass(context, LoginNewActivity::class.java)
                    startActivity(intent)
                    return   //用户没有登录 跳转到登录界面

                }
                // The double bang throws if the URL is null; an empty URL makes the button do
                // nothing. The user id is appended directly to the URL.
                if (presenter.eassyURLRecommand!!.isNotEmpty()) {
                    intent.setClass(context, ArticleWebview::class.java)
                    intent.putExtra("tag_webviewurl",presenter.eassyURLRecommand+App.getUserLoginInfo().mUserID)
                    startActivity(intent)
                }
            }
          //我的
         R.id.fragment_trends_layout_circle_head_view->{
                if (checkUser()){  //跳转到我的动态
                    presenter.startMyArticle()
                }
            }
            //频道
            R.id.fragment_trends_layout_menu_view->{
                // The popup was built with this fragment as its listener, so taps on its two
                // entries come back into this onClick.
                popupWindow.showAtBottom(menuView)
            }
            //我的关注
            R.id.popuwindow_tv1->{
                // Both popup entries dismiss the popup only when the user is logged in; otherwise
                // it stays open behind the login screen.
                if (checkUser()){
                    presenter.startAttention()
                    popupWindow.dismiss()
                }
            }
            R.id.popuwindow_tv2->{   //我的动态
                if (checkUser()){
                    presenter.startMyArticle()
                    popupWindow.dismiss()
                }
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the presenter from the view once the view hierarchy is gone.
        presenter.detachView()
    }
    /**
     * Runs on both hide and show; it reloads presenter state and the avatar but does not refetch
     * articles.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.initData()
        //头像
        if (presenter.mHeadView.isNotEmpty()){
            // The avatar URL is the app's image base URL plus the presenter's head path.
            // setResource is overridden so the centre-cropped bitmap is shown as a circular
            // RoundedBitmapDrawable instead of a square image.
            Glide.with(context)
                    .load(App.getImageUrl()+presenter.mHeadView)
                    .asBitmap()
                    .centerCrop()
                    .into(object : com.bumptech.glide.request.target.BitmapImageViewTarget(headView){
                        override fun setResource(resource: Bitmap?) { //获取资源成功后回调
                            val drawable= RoundedBitmapDrawableFactory.create(context!!.resources,resource)
                            drawable.isCircular=true
                            headView.setImageDrawable(drawable)
                        }
                    })
        }
    }
    /**
     * 刷新数据
     * */
    fun refreshData(){
        // Reloads presenter state first so that mHeadView is current before the avatar request is
        // built.
        presenter.initData()
        if (presenter.mHeadView.isNotEmpty()){
            Glide.with(context)
                    .load(App.getImageUrl()+presenter.mHeadView!!)
                    .asBitmap()
                    .centerCrop()
                    .into(object : com.bumptech.glide.request.target.BitmapImageViewTarget(headView){
                        override fun setResource(resource: Bitmap?) { //获取资源成功后回调
                            val drawable=RoundedBitmapDrawableFactory.create(context!!.resources,resource)
                            drawable.isCircular=true
                            headView.setImageDrawable(drawable)
                        }
                    })
        }
        // Resets index to 1 and requests the first page.
        index=1
        presenter.getArticleDataList(index)
    }
    /**
     * 停止刷新
     * **/
    fun stopRefresh(){
        // The refresh header is closed only after a response has arrived; the pull listener's
        // five-second timeout covers the case where none does.
        if (isGetArticleData){
            smartRefreshLayout.finishRefresh()
        }
    }

    /**
     *停止加载更多
     */
    fun stopLoadMore(){
        // The footer is closed only once a successful load has restored the flag.
        if (isGetMoreArticleData){  //判断有无数据返回
            smartRefreshLayout.finishLoadMore()
        }
    }
}
