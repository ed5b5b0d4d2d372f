/*
 * Shows a grid or list of menu entries, each an image loaded with Glide and a caption, and turns a
 * tap on an entry into an Activity launch chosen from the entry's type string. onCreateViewHolder
 * inflates one row layout and the ViewHolder looks up its three views. onBindViewHolder fills
 * those views and attaches a click listener. The listener first sends users who are not logged in
 * to the login screen when the entry demands it. It then tries the fixed type keys and finally
 * falls back to a category list for numeric types or to a web page for anything else.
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
import com.talberix.app.App
import com.talberix.datastructure.eunm.QuanMinFuType
import com.talberix.http.request.json.TreasureBox
import com.talberix.util.QuanMinFuUtil
import com.talberix.xkfriendclient.WebViewActivity
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListDisplay
import com.talberix.xkfriendclient.activity.lifeservice.LifeServiceListWithNet
import com.talberix.xkfriendclient.usermanager.activity.LoginNewActivity
import com.talberix.xkfriendclient.wuye.WebViewPhpActivity

import java.util.regex.Pattern

class MenuRecyclerAdapter : RecyclerView.Adapter<MenuRecyclerAdapter.ViewHolder> {
    /**
     * Null and empty lists both give zero items; all later lookups index into this list by the
     * bound position.
     */
    private var dataList: List<TreasureBox>? = null
    /**
     * Left unset by the no-argument constructor, so context must be assigned before any view is
     * created or bound, or access throws.
     */
    lateinit var context: Context;

    constructor(dataList: List<TreasureBox>, context: Context) {
        this.dataList = dataList
        this.context = context
    }

    constructor()

    override fun getItemCount(): Int {

        return if (dataList != null && dataList!!.isNotEmpty()) {

            dataList!!.size
        } else {
            0
        }
    }

    /**
     * Accepts an optional leading sign followed by digits, e.g. "12" and "-7" match while "a1"
     * does not.
     */
    fun isInteger(str: String): Boolean {
        val regex = "^[-\\+]?[\\d]*$"
        return Pattern.compile(regex).matcher(str).matches()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(context).load(dataList?.get(position)?.treasureBoxPic).into(holder.imageView)
        holder.textView.setText(dataList?.get(position)?.cateName)
        holder.relativeLayout.setOnClickListener {
            // Type, login flag and other fields are read when the tap happens, using the position
            // captured at bind time.
            val type = dataList?.get(position)?.type
            var intent = Intent();
            val isLogin = dataList?.get(position)?.isLogin

            // Items flagged with isLogin == 1 require a logged-in user
            val userLoginInfo = App.getUserLoginInfo()
            // Only an explicit flag of 1 gates the entry here; a null or other flag lets a
            // logged-out user continue.
            if (userLoginInfo == null && isLogin == 1) {
                intent.setClass(context, LoginNewActivity::class.java)
                context.startActivity(intent)
                return@setOnClickListener
            }

            if (type != null) {
                when (type) {
                    "3g" -> {
                        intent.setClass(context, WebViewActivity::class.java)
                        intent.putExtra("tag_webviewtitle", dataList?.get(position)?.cateName)
                        intent.putExtra("tag_webviewurl", dataList?.get(position)?.reqUrl)
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    "base" -> {
                        // This branch requires login regardless of the item's isLogin flag.
                        if (App.getUserLoginInfo() == null) {
                            intent.setClass(context, LoginNewActivity::class.java)
                            context.startActivity(intent)
                            return@setOnClickListener
                        }
                        intent.setClass(context, LifeServiceListDisplay::class.java)
                        // first_cate_id must hold a decimal integer; a null or non-numeric value
                        // makes parseInt throw inside the click handler.
                        intent.putExtra("first_cate_id", Integer.parseInt(dataList?.get(position)?.first_cate_id))
                        intent.putExtra("cateId", dataList?.get(position)?.cateId)
                        intent.putExtra("title_name", dataList?.get(position)?.cateName)
                        intent.putExtra("firstCateId", "dispatch")
                        intent.putExtra("resource", 1001)
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    "wuyefeinew" -> {
                        // Like "base", this branch requires login whatever isLogin says.
                        if (App.getUserLoginInfo() == null) {
                            intent.setClass(context, LoginNewActivity::class.java)
                            context.startActivity(intent)
                            return@setOnClickListener
                        }
                        intent.setClass(context, WebViewPhpActivity::class.java)
                        intent.putExtra("tag_webviewurl", dataList?.get(position)?.reqUrl)
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    "shoujichongzhi" -> {
                        intent.setClass(context, WebViewActivity::class.java)
                        intent.putExtra("tag_webviewtitle", "手机充值")
                        // The page address comes from QuanMinFuUtil rather than from the item's
                        // reqUrl. This branch also marks the launch with a "lifeservice" type
                        // extra, which the electricity and water branches do not set.
                        intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.PhoneRecharge))
                        intent.putExtra("type", "lifeservice")
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    "dianfei" -> {
                        intent.setClass(context, WebViewActivity::class.java)
                        intent.putExtra("tag_webviewtitle", "电费")
                        intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Power))
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    "shuifei" -> {
                        intent.setClass(context, WebViewActivity::class.java)
                        intent.putExtra("tag_webviewtitle", "水费")
                        intent.putExtra("tag_webviewurl", QuanMinFuUtil.getUrl(QuanMinFuType.Water))
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    else -> {
                    }
                }
            }
            // A numeric type is treated as a category id
            if (type != null && type.isNotEmpty() && isInteger(type)) {
                intent.putExtra("TITLE", dataList?.get(position)?.cateName)
                intent.putExtra("CATEID", type)
                intent.setClass(context, LifeServiceListWithNet::class.java)
                context.startActivity(intent)
            } else {
                intent.setClass(context, WebViewPhpActivity::class.java)
                intent.putExtra("tag_webviewtitle", dataList?.get(position)?.cateName)
                intent.putExtra("tag_webviewurl", dataList?.get(position)?.reqUrl)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself while still
        // using the parent's layout params.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_menu_layout, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView
        var textView: TextView
        var relativeLayout: RelativeLayout

        /**
         * Views are found once per holder and reused on every rebind.
         */
        init {
            imageView = itemView.findViewById(R.id.recycler_view_menu_img) as ImageView
            textView = itemView.findViewById(R.id.recycler_view_menu_tv) as TextView
            relativeLayout = itemView.findViewById(R.id.recycler_view_menu_parent_layout) as RelativeLayout
        }
    }
}
