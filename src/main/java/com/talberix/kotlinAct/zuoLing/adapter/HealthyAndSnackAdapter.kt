/*
 * Binds a list of ShoppingListInfo product entries into RecyclerView rows that show an image,
 * name, price and monthly sales count, and opens ShoppingInfoActivity for the tapped product. The
 * secondary constructor supplies both the list and the Context. onCreateViewHolder inflates a row
 * and the ViewHolder caches its child views, then onBindViewHolder fills them from the list entry
 * at each position. The list is stored by reference, so the item count and bound rows follow
 * whatever the caller's list holds.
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

import com.talberix.R
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.util.GlideUtils
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity

class HealthyAndSnackAdapter() : RecyclerView.Adapter<HealthyAndSnackAdapter.ViewHolder>() {
    /**
     * getItemCount treats null as an empty list, so the !! reads in onBindViewHolder only run when
     * the list has at least one entry.
     */
    private var dataList: MutableList<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * Only the secondary constructor assigns this, so an adapter built with the no-argument
     * constructor throws UninitializedPropertyAccessException once it inflates or binds a row.
     */
    lateinit var context: Context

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
        GlideUtils.load(context, holder.goodsIv, dataList!![position].indexPic,R.drawable.default_photo)
        holder.nameTv.text = dataList!![position].productName
        // When tapped, the listener reads the product id from the list at the position captured at
        // bind time and sends it under the "productId" extra.
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                context.startActivity(Intent(context, ShoppingInfoActivity::class.java).putExtra("productId", dataList!![position].productId))
            }

        })
        holder.priceTv.text = dataList!![position].currentPrice.toString()
        // For a buyedCount of 12 the label becomes 月销售12件.
        holder.saleVolumeTv.text = "月销售" + dataList!![position].buyedCount.toString() + "件"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_view_healthy_and_snack_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layout: RelativeLayout
        var nameTv: TextView
        var priceTv: TextView
        var saleVolumeTv: TextView
        var goodsIv: ImageView

        init {
            layout = itemView.findViewById(R.id.healthy_and_snack_relative_layout) as RelativeLayout
            nameTv = itemView.findViewById(R.id.healthy_and_snack_name_tv) as TextView
            priceTv = itemView.findViewById(R.id.healthy_and_snack_price_tv) as TextView
            saleVolumeTv = itemView.findViewById(R.id.healthy_and_snack_sale_volume_tv) as TextView
            goodsIv = itemView.findViewById(R.id.healthy_and_snack_imageView) as ImageView
        }
    }

}
