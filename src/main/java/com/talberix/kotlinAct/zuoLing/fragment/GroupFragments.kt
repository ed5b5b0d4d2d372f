/*
 * Shows one category's product list as a two-column grid that grows page by page. Creation reads
 * the category ids from the arguments and requests page one. Each load-more gesture requests the
 * next page. Every successful response is appended to one shared list, and the adapter is built
 * over that list once. The page counter and list are changed only in the request callback, so they
 * carry the paging state between calls.
 */
package com.talberix.kotlinAct.zuoLing.fragment

import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.talberix.R
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.http.HttpRequestHelper
import com.talberix.http.request.BaseHttpRequest
import com.talberix.http.request.IHttpInvokeListener
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.BaseRequestJson
import com.talberix.http.request.json.GetShoppingListDataJsonNew
import com.talberix.kotlinAct.zuoLing.adapter.HealthyAndSnackAdapter
import com.talberix.xkfriendclient.activity.main.BaseFragment

import java.io.ByteArrayOutputStream

class GroupFragments : BaseFragment() {
    lateinit var layout: View
    lateinit var refreshView: SmartRefreshLayout
    var cateID: String = ""
    /**
     * A value of "0" or "" makes getDataList put cateID into a different argument slot of the
     * request.
     */
    var firstCateId: String = ""
    lateinit var recyclerView: RecyclerView
    var pageSize: Int = 6
    /**
     * Next page number to request. It is reset to 1 on creation and advanced only after a response
     * with result code 200.
     */
    var indexSize: Int = 1
    var adapter: HealthyAndSnackAdapter? = null
    /**
     * Accumulates the products of every loaded page. The adapter is built on this same instance,
     * so appending here is all it needs before a notify.
     */
    var list: MutableList<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity> = ArrayList()
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: with firstCateId "0", cateID goes in the fifth constructor argument and null in the
     * fourth. With "12", the order is reversed. The page size is passed as the literal 8.
     */
    private fun getDataList() {
        var request: BaseRequestJson?;
        if (firstCateId.equals("0") or firstCateId.equals("")) {
            request =
                    GetShoppingListDataJsonNew("", "", "", null, cateID, "", indexSize, 8, "");
        } else {
            request =
                    GetShoppingListDataJsonNew("", "", "", cateID, null, "", indexSize, 8, "");
        }
        HttpRequestHelper.startRequest(
                request,
                URLManger.getShoppingListData(),
                object : IHttpInvokeListener {
                    override fun startHttpRequest(
                        baseHttpReq: BaseHttpRequest?,
                        url: String?
                    ) {
                    }

                    override fun completeRequest(baseHttpReq: BaseHttpRequest?, baos: ByteArrayOutputStream?) {

                        // An empty body is ignored and leaves indexSize unchanged, so the same
                        // page is asked for again on the next load.
                        if (baos.toString().length > 0) {
                            var shopLeftListInfo =
                                Gson().fromJson<ShoppingListInfo>(baos.toString(), ShoppingListInfo::class.java)
                            // Only result code 200 adds items and moves to the next page. Any
                            // other code leaves the list and counter untouched.
                            if (shopLeftListInfo.message.resultCode == 200) {
                                list.addAll(shopLeftListInfo.message.data.productList)
                                indexSize = indexSize + 1
                                if (list.size > 0) {
                                    initAdapter()
                                }
                            }
                        }
                    }

                    override fun cancelHttpRequest(baseHttpReq: BaseHttpRequest?) {

                    }

                    override fun requestError(errorCodeBaseHttpReq: BaseHttpRequest?, errorMsg: String?) {

                    }
                })
    }

    /**
     * The first call creates the adapter over the shared list and attaches it. Later calls only
     * refresh, because new items are already in that list.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = HealthyAndSnackAdapter(list, context!!)
            recyclerView.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Inflates the layout without a parent and keeps it in layout, which initView reads, so this
     * must have run before initView.
     */
    override fun getLayoutId(): View {
        layout = LayoutInflater.from(activity!!.applicationContext)
            .inflate(R.layout.fragment_zuo_ling_group_layout, null)
        return layout
    }

    /**
     * Both arguments and the "CATEID" and "FIRSTCATEID" keys are expected to be present. The page
     * counter restarts at 1 before the first request.
     */
    override fun initDataWhenCreate() {
        cateID = arguments!!.getString("CATEID")
        firstCateId = arguments!!.getString("FIRSTCATEID")
        indexSize = 1
        getDataList()
    }

    override fun onDetach() {
        super.onDetach()
        // Clear the support Fragment's child FragmentManager through reflection
        try {
            val childFragmentManager = Fragment::class.java.getDeclaredField("mChildFragmentManager")
            childFragmentManager.isAccessible = true
            childFragmentManager.set(this, null)
        } catch (e: NoSuchFieldException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

    }

    override fun initData() {
    }

    /**
     * Pull-to-refresh is off and only load-more is enabled, so new data can only be added by
     * scrolling to the end.
     */
    override fun initView() {
        refreshView = layout.findViewById(R.id.fragment_group_refreshView) as SmartRefreshLayout;
        refreshView.setEnableRefresh(false)
        refreshView.setEnableLoadMore(true)
        refreshView.setEnableAutoLoadMore(true)
        recyclerView = layout.findViewById(R.id.fragment_group_recyclerView) as RecyclerView;
        var manager: GridLayoutManager = GridLayoutManager(getActivity(), 2);
        recyclerView.layoutManager = manager;

        refreshView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getDataList()
                // The loading indicator is closed after 2000 ms no matter when or whether the
                // request finishes.
                refreshView.finishLoadMore(2000)
            }
        })
    }
}
