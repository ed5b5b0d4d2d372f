/*
 * A RecyclerView adapter for the precise-choice product list. Each row shows the product image,
 * its full name, a monthly sales count and its price. Tapping anywhere on the row layout opens
 * ShoppingInfoActivity with the product's productId as the "productId" extra. Binding reads
 * entries through safe calls, so a null field shows up in the text as "null" rather than throwing.
 */
package com.talberix.kotlinAct.shoppingMall.adapter

import android.annotation.SuppressLint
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
import com.bumptech.glide.RequestManager
import com.talberix.R
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity

/**
 * 精确选购的RecyclerView的adapter
 */
class SureChooseAdapter() : RecyclerView.Adapter<SureChooseAdapter.ViewHolder>() {
    private var dataList: List<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * This is set only by the secondary constructor; the primary constructor leaves it unset, so
     * creating or binding a row would throw.
     */
    lateinit var  context: Context

    constructor(dataList: List<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>?,context: Context) : this() {
        this.dataList = dataList
        this.context = context
    }

    override fun getItemCount(): Int {
        // A null list reports 0 rows, so the safe calls in onBindViewHolder always run on a
        // non-null list.
        return if (dataList == null || dataList!!.isEmpty()){
            0
        }else{
            dataList!!.size
        }
    }
    /**
     * The lint warning is suppressed because the row texts are built by string concatenation
     * rather than from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val  glide: RequestManager = Glide.with(context)
        glide.load(dataList?.get(position)?.indexPic).into(holder.goodsIv)
        holder.nameTv.text = dataList?.get(position)?.productName
        // For example, buyedCount 12 gives "月销售12件", and a null count gives "月销售null件".
        holder.saleNumberTv.text = "月销售" + dataList?.get(position)?.buyedCount + "件"

        val  price: Float? = dataList?.get(position)?.currentPrice
        // Float.toString sets no fixed number of decimals: 9.9 gives "￥9.9", 10 gives "￥10.0", and
        // null gives "￥null".
        holder.priceTv.text = "￥" + price.toString()

        //点击事件的监听
        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                context.startActivity(Intent(context,ShoppingInfoActivity::class.java).putExtra("productId",dataList?.get(position)?.productId))
            }

        })

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //view 和 holder绑定
        val  inflater = LayoutInflater.from(context).inflate(R.layout.recycler_view_sure_choose,parent,false)
        return SureChooseAdapter.ViewHolder(inflater)

    }


    //inside class 内部类： 创建view和holder的关系
    class ViewHolder : RecyclerView.ViewHolder {

        var nameTv: TextView
        var introduceTv: TextView
        var saleNumberTv: TextView
        var priceTv: TextView
        var goodsIv: ImageView
        var shoopingCar: ImageView
        var layout: RelativeLayout

        /**
         * All seven views are looked up once per created row; binding then only writes to these
         * cached references.
         */
        constructor(itemView: View) : super(itemView) {
            nameTv = itemView.findViewById(R.id.sure_choose_name)
            introduceTv = itemView.findViewById(R.id.sure_choose_introduce)
            saleNumberTv = itemView.findViewById(R.id.sure_choose_sale_number)
            priceTv = itemView.findViewById(R.id.sure_choose_price)
            goodsIv = itemView.findViewById(R.id.sure_choose_iv)
            shoopingCar = itemView.findViewById(R.id.sure_choose_shooping_car)
            layout = itemView.findViewById(R.id.sure_choose_layout)

        }

    }
}
