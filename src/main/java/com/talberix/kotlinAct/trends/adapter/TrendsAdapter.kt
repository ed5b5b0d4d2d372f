/*
 * Fills a RecyclerView with essay entries. Each row shows a title, tribe name, view count,
 * formatted release time, user name and a circular avatar loaded with Glide. The secondary
 * constructor stores the list, the context and the URL pieces. Binding reads them, so the adapter
 * must be built through that constructor. Tapping the avatar opens UserInformation with the
 * essay's user or tribe id. Tapping the row opens ArticleDetailWebview with a detail URL made from
 * the stored prefix, the essay id and the user id, plus several row fields as extras.
 */
package com.talberix.kotlinAct.trends.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.talberix.R
import com.talberix.app.App
import com.talberix.xkfriendclient.activity.article.ArticleDetailWebview
import com.talberix.xkfriendclient.activity.article.UserInformation
import com.talberix.xkfriendclient.activity.bean.ListEassyBean
import com.talberix.xkfriendclient.activity.utiltool.TimeUtil

class TrendsAdapter() : RecyclerView.Adapter<TrendsAdapter.ViewHolder>() {

    //设置数据
    private var dataList: List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>? = null

    //上下文
    lateinit var context: Context

    //Url
    lateinit var easyURLRecommand: String

    /**
     * Prefix of the detail page URL; the essay id and the user id query are appended to it on a
     * row click.
     */
    lateinit var easyDetailRecommand: String

    /**
     * Sent unchanged as the shareUrl extra for every row.
     */
    lateinit var easyRecommandShareUrl: String

    lateinit var userId: String

    /**
     * Delegates to the no-argument constructor and then sets every lateinit field. The inflate and
     * bind methods read context, which throws UninitializedPropertyAccessException if it was never
     * set.
     */
    constructor(dataList: List<ListEassyBean.MessageIndexEntity.DataIndexEntity.EassyListIndexEntity>?, context: Context,
                easyURLRecommand: String, easyDetailRecommand: String, easyRecommandShareUrl: String, userId: String) : this() {
        this.dataList = dataList
        this.context = context
        this.easyURLRecommand = easyURLRecommand
        this.easyDetailRecommand = easyDetailRecommand
        this.easyRecommandShareUrl = easyRecommandShareUrl
        this.userId = userId
    }

    /**
     * A null list and an empty list both report 0 rows; otherwise the row count is the list size.
     */
    override fun getItemCount(): Int {
        return  if(dataList != null && dataList!!.isNotEmpty()){
            dataList!!.size
        }else
            0
    }

    override fun onBindViewHolder(holder: TrendsAdapter.ViewHolder, position: Int) {
        holder.titleTv.text = dataList?.get(position)?.essayTitle
        holder.groupTv.text = dataList?.get(position)?.tribeName
        // toString on a null-safe chain gives the text "null" when the entry or its pv is missing.
        holder.numberTv.text = dataList?.get(position)?.pv.toString()
        // A missing release time falls back to 0 before it is passed to TimeUtil.format.
        holder.timeTv.text = TimeUtil.format(dataList?.get(position)?.releaseTime?:0)
        // The avatar URL is App.getImageUrl() followed by picPath. The string template writes
        // "null" if picPath is absent. The image is loaded as a bitmap and center-cropped before
        // it reaches the custom target.
        Glide.with(context)
                .load(App.getImageUrl() +"${dataList?.get(position)?.picPath}")
                .asBitmap()
                .centerCrop()
                .into(object : BitmapImageViewTarget(holder.headIv) {
                    // Overriding setResource replaces the target's default bitmap handling. The
                    // bitmap is wrapped in a RoundedBitmapDrawable with isCircular set, so the
                    // avatar is drawn as a circle.
                    override fun setResource(resource: Bitmap?) {

                        val circle = RoundedBitmapDrawableFactory.create(context.resources, resource)

                        circle.isCircular = true

                        holder.headIv.setImageDrawable(circle)

                    }
                })

        holder.userTv.text = dataList?.get(position)?.userName

         holder.headIv.setOnClickListener(object : View.OnClickListener{
             override fun onClick(p0: View?) {

                 val intent = Intent(context, UserInformation::class.java)

                 // The id goes into the extra as a string, so a null id is sent as "null".
                 intent.putExtra("essay_userId", dataList?.get(position)?.essayUserOrTribeId.toString())

                 context.startActivity(intent)
             }
         })

        holder.layout.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                val intent = Intent(context, ArticleDetailWebview::class.java)

                // The URL is prefix + essayId + "?userId=" + userId. For example, prefix P,
                // essayId 42 and userId u7 give P42?userId=u7.
                intent.putExtra("tag_webviewurl",
                        easyDetailRecommand + dataList?.get(position)?.essayId + "?userId=" + userId)

                intent.putExtra("essayId", dataList?.get(position)?.essayId.toString())

                intent.putExtra("title", dataList?.get(position)?.essayTitle)

                intent.putExtra("orderDetail", dataList?.get(position)?.subContent)

                intent.putExtra("isPraise", dataList?.get(position)?.isPraise)

                intent.putExtra("shareUrl", easyRecommandShareUrl)

                intent.putExtra("pic_path", dataList?.get(position)?.essayImagePath)

                context.startActivity(intent)

            }
        })
    }

    /**
     * The row is inflated against the parent without attaching it, so it gets the parent's layout
     * params and RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendsAdapter.ViewHolder {

        val view = LayoutInflater.from(context)
                .inflate(R.layout.recycler_view_trends_layout, parent, false)

        return ViewHolder(view)
    }

    /**
     * All seven row views are looked up once when the holder is created, so binding only sets
     * values. Each cast throws ClassCastException if the layout uses a different view type for
     * that id.
     */
    class ViewHolder : RecyclerView.ViewHolder {

        var titleTv: TextView  //标题

        var groupTv: TextView  //所在圈子

        var numberTv: TextView //浏览次数

        var timeTv: TextView //发布时间

        var headIv: ImageView  //用户头像

        var userTv: TextView

        var layout: RelativeLayout

        constructor(itemView: View) : super(itemView) {
            titleTv = itemView.findViewById<View>(R.id.recycler_view_trends_news_title) as TextView
            groupTv = itemView.findViewById<View>(R.id.recycler_view_trends_news_group) as TextView
            numberTv = itemView.findViewById<View>(R.id.recycler_view_trends_news_number) as TextView
            timeTv = itemView.findViewById<View>(R.id.recycler_view_trends_news_time) as TextView
            headIv = itemView.findViewById<View>(R.id.recycler_view_trends_news_head_img) as ImageView
            userTv = itemView.findViewById<View>(R.id.recycler_view_trends_news_user_namer) as TextView
            layout  = itemView.findViewById<View>(R.id.recycler_view_trends_news_layout) as RelativeLayout
        }
    }
}
