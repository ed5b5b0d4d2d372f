/*
 * Fills a RecyclerView of hot-selling products from ShoppingMainInfo entries, showing each image
 * via Glide and its short name. Tapping the image launches ShoppingInfoActivity with the product
 * id. Rows are inflated in onCreateViewHolder with the Context passed to the secondary
 * constructor, so that constructor must be used before the adapter is attached.
 */
package com.talberix.kotlinAct.zuoLing.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talberix.R
import com.talberix.datastructure.ShoppingMainInfo
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity

class HotSaleGoodsAdapter() : RecyclerView.Adapter<HotSaleGoodsAdapter.ViewHolder>() {
    private var dataList: MutableList<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    lateinit var context: Context

    constructor(dataList: MutableList<ShoppingMainInfo.MessageEntity.DataEntity.ProductListEntity>?, context: Context) : this() {
        this.dataList = dataList
        this.context = context
    }

    override fun getItemCount(): Int {
        // A null list reports zero items, which keeps the !! accesses in onBindViewHolder from
        // running on null.
        if (dataList != null && dataList!!.isNotEmpty())
            return dataList!!.size
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context)
                .load(dataList!![position].indexPic)
                .into(holder.imageView)
        holder.textView.text = dataList!![position].shortProductName

        // Only the image is clickable here, not the whole row, and the id is looked up from the
        // list at tap time using the bound position.
        holder.imageView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                context.startActivity(Intent(context, ShoppingInfoActivity::class.java).putExtra("productId", dataList!![position].productId))
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_view_hot_sale_goods_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var textView: TextView

        init {
            imageView = itemView.findViewById(R.id.hot_sale_goods_imageView) as ImageView
            textView = itemView.findViewById(R.id.hot_sale_goods_tv) as TextView
        }
    }

}
