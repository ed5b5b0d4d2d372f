/*
 * A RecyclerView adapter that lists promotion products as an image with a short name. The list and
 * context are fixed by the secondary constructor. Tapping a product image opens
 * ShoppingInfoActivity and passes the product's productId under the "productId" extra.
 */
package com.talberix.kotlinAct.shoppingMall.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.talberix.R
import com.talberix.datastructure.ShoppingListInfo
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity

/**
 * 促销的adapter
 */
//  促销活动的adapter = = = = = = = = = = = = = = = = = = = = = = = = =
class PromotionAdapter() : RecyclerView.Adapter<PromotionAdapter.ViewHolder>() {
    /**
     * A null list is accepted and treated as empty by getItemCount.
     */
    private var dataList: List<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>? = null
    /**
     * This is only assigned by the secondary constructor; with the primary constructor, any
     * inflate or bind throws UninitializedPropertyAccessException.
     */
    lateinit var  context: Context

    constructor(dataList: List<ShoppingListInfo.MessageEntity.DataEntity.ProductListEntity>?,context: Context) : this() {
        this.dataList = dataList
        this.context = context
    }

    override fun getItemCount(): Int {
        // Null and empty both give 0, so onBindViewHolder's dataList!! is only reached with a
        // non-null list.
        return if (dataList == null || dataList!!.isEmpty()){
            0
        }else{
            dataList!!.size
        }
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide.with(context) ties the image requests to the lifecycle of that context.
        val  glide: RequestManager = Glide.with(context)
        glide.load(dataList!![position].getIndexPic()).into(holder.imageView)
        holder.textView.text = dataList!![position].getShortProductName()

        //物品 点击事件
        holder.imageView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                context.startActivity(Intent(context,ShoppingInfoActivity::class.java).putExtra("productId",dataList!![position].productId))

            }

        })


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        //view 和 holder绑定
        val  inflater = LayoutInflater.from(context).inflate(R.layout.recycler_view_hot_sale_goods_layout,parent,false)
        return PromotionAdapter.ViewHolder(inflater)

    }


    //inside class 内部类： 创建view和holder的关系
    class ViewHolder : RecyclerView.ViewHolder {

        var  imageView: ImageView
        var  textView: TextView

        constructor(itemView: View) : super(itemView) {
            imageView = itemView.findViewById(R.id.hot_sale_goods_imageView)
            textView = itemView.findViewById(R.id.hot_sale_goods_tv)
        }

    }
}
