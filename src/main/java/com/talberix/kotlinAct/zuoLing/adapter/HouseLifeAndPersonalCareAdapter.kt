/*
 * Shows ShoppingListInfo products in a RecyclerView with their image, full product name and
 * current price, and opens ShoppingInfoActivity for a tapped row. The flow matches the other
 * adapters in this package. The secondary constructor stores the caller's list and Context,
 * onCreateViewHolder inflates a row, the ViewHolder looks up its child views once, and
 * onBindViewHolder fills them from the list entry at the given position.
 */
package com.talberix.kotlinAct.zuoLing.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talberix.R
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity

class HouseLifeAndPersonalCareAdapter() : RecyclerView.Adapter<HouseLifeAndPersonalCareAdapter.ViewHolder>() {
    private var dataList: MutableList<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    lateinit var context: Context

    /**
     * Both values are needed here. context is lateinit and is read for inflation, for Glide and
     * for starting the activity, while a null list makes the adapter show nothing.
     */
    constructor(dataList: MutableList<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>?, context: Context) : this() {
        this.dataList = dataList
        this.context = context
    }

    override fun getItemCount(): Int {
        if (dataList != null && dataList!!.isNotEmpty())
            return dataList!!.size
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
                .load(dataList!![position].indexPic)
                .into(holder.imageView)
        holder.textView.text = dataList!![position].productName
        // currentPrice is shown through toString with no currency symbol or formatting, so its
        // exact text depends on the field's type.
        holder.priceTv.text = dataList!![position].currentPrice.toString()
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Sends the id under the "productId" extra, the same key the other adapters in
                // this package use for ShoppingInfoActivity.
                context.startActivity(Intent(context, ShoppingInfoActivity::class.java).putExtra("productId", dataList!![position].productId))
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_view_house_life_and_personal_care_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout
        var imageView: ImageView
        var textView: TextView
        var priceTv: TextView
        var leftDivision: View
        var rightDivision: View
        var topDivision: View
        var bottomDivision: View

        /**
         * Each lookup is cast to a non-null view type, so a layout that lacks one of these ids or
         * holds a different widget type fails here when the row is created rather than at bind
         * time.
         */
        init {
            layout = itemView.findViewById(R.id.house_and_personal_relative_layout) as RelativeLayout
            imageView = itemView.findViewById(R.id.house_and_personal_imageView) as ImageView
            textView = itemView.findViewById(R.id.house_and_personal_goods_name_tv) as TextView
            priceTv = itemView.findViewById(R.id.house_and_personal_goods_price_tv) as TextView
            leftDivision = itemView.findViewById(R.id.house_and_personal_left_division_iv) as View
            rightDivision = itemView.findViewById(R.id.house_and_personal_right_division_iv) as View
            topDivision = itemView.findViewById(R.id.house_and_personal_top_division_iv) as View
            bottomDivision = itemView.findViewById(R.id.house_and_personal_bottom_division_iv) as View
        }
    }

}
