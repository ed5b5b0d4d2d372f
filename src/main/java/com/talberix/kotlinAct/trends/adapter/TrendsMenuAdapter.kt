/*
 * Adapts a list of tribe entries to a BaseAutoAdapter grid, where each cell is inflated from
 * channel_item and shows the entry's logo as a circle and its tribeName as text. The list and
 * context come only from the two-argument constructor, and the no-argument one leaves both null.
 */
package com.talberix.kotlinAct.trends.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.talberix.R
import com.talberix.kotlinAct.publicView.PageGridView.adapter.BaseAutoAdapter
import com.talberix.util.GlideUtils
import com.talberix.xkfriendclient.activity.bean.TribeListBean

class TrendsMenuAdapter : BaseAutoAdapter{

    private var context : Context? = null
    private var list: List<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>? = null

    constructor(){
    }

    constructor(context: Context, list: List<TribeListBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>) : this(){
        this.context = context
        this.list = list
    }


    /**
     * Returns 0 for a null or empty list, so an adapter built with the no-argument constructor
     * reports no cells.
     */
    override fun getCounts(): Int {
        if (list != null && list!!.size > 0){
            return list!!.size
        }

        return 0
    }

    override fun getItem(position: Int): Any {
        return list!![position]
    }

    @SuppressLint("InflateParams")
    override fun getItemView(position: Int, parent: ViewGroup?): View {
        // Inflates a new view on every call with no parent attached, so no view is reused between
        // positions.
        val view = LayoutInflater.from(context).inflate(R.layout.channel_item, null)
        val mPicItem = view.findViewById<View>(R.id.pic_item) as ImageView
        val mTextItem = view.findViewById<View>(R.id.text_item) as TextView
        // Loads the entry's logo through GlideUtils as a circular image, passing default_photo and
        // the gray color resource along with it.
        GlideUtils.loadCircle(context, mPicItem, list!![position].logo, R.drawable.default_photo, 0.5f, context!!.resources.getColor(R.color.gray))
        mTextItem.text = list!![position].tribeName
        return view
    }

}
