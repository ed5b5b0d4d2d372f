/*
 * Feeds a list of shopping groups to a BaseAutoAdapter paging grid. getCounts reports the list
 * size, getItem returns the raw entry, and getItemView inflates a new channel_item cell on every
 * call, loading the group's indexPic through GlideUtils and showing its cateName. A null or empty
 * list yields zero cells.
 */
package com.talberix.kotlinAct.shoppingMall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.talberix.R
import com.talberix.kotlinAct.publicView.PageGridView.adapter.BaseAutoAdapter
import com.talberix.kotlinAct.zuoLing.data.resultData.ShoppindGroupResultData
import com.talberix.util.GlideUtils

class MyAutoMaticPageAdapter() : BaseAutoAdapter() {

    private var context : Context? = null
    private var list : List<ShoppindGroupResultData>? = null

    constructor(context : Context?, list : List<ShoppindGroupResultData>?) : this() {
        this.context = context
        this.list = list
    }

    /**
     * Null and empty lists both return 0, so the grid never asks for items from a missing list.
     */
    override fun getCounts(): Int {
        if (list != null){
            if (list!!.size > 0) {
                return list!!.size
            }
        }
        return  0
    }

    /**
     * The list!! here throws NullPointerException when the list is null, so positions must stay
     * below getCounts.
     */
    override fun getItem(position: Int): Any {
        return list!![position]
    }

    override fun getItemView(position: Int, parent: ViewGroup?): View {
        // No view is reused: each call inflates a fresh cell with a null root, and parent is
        // ignored.
        val  view = LayoutInflater.from(context).inflate(R.layout.channel_item, null)
        val  ivItem = view.findViewById<ImageView>(R.id.pic_item)
        val  tvItem = view.findViewById<TextView>(R.id.text_item)
        val  listData = list!!.get(position)
        GlideUtils.load(context, ivItem, listData.indexPic, 0)
        tvItem.text = listData.cateName
        return view
    }
}
