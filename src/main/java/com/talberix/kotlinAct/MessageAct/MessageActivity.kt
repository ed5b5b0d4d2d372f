/*
 * Shows the current user's notifications. onCreate wires the list to MessageAdapter with emptyTv
 * as its empty view, then requests the list by userId. On a successful reply, the notificationList
 * entries replace messageList, the adapter is refreshed, and only then does a second request ask
 * the server to clear the unread count. A failed reply puts an error text into the empty view and
 * clears nothing. The adapter reads messageList directly, so both share that one mutable list.
 */
package com.talberix.kotlinAct.MessageAct

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.talberix.R
import com.talberix.app.App
import com.talberix.bean.BaseRequest
import com.talberix.bean.ResponseResult
import com.talberix.http.okhttp.OkHttpListener
import com.talberix.http.okhttp.OkHttpUtils
import com.talberix.http.request.URLManger
import com.talberix.xkfriendclient.BaseActivity

/**
 * 消息中心：当前用户的通知列表(notificationList)；打开后把未读通知设为已读，首页的未读数随之清零
 */
class MessageActivity : BaseActivity() {

    lateinit var listView: ListView
    lateinit var emptyTv: TextView
    val messageList: MutableList<JSONObject> = mutableListOf()
    /**
     * Built at construction, before onCreate. It reaches messageList through the inner-class
     * reference and inflates views only later, in getView.
     */
    val adapter = MessageAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHeaderTitle("消息中心")
        findViewById<View>(R.id.leftback_title_btn).setOnClickListener { finish() }
        listView = findViewById(R.id.message_list)
        emptyTv = findViewById(R.id.message_empty)
        listView.adapter = adapter
        // The empty view shows whenever messageList is empty, including before the first reply
        // arrives. The failure text is written into this same view.
        listView.emptyView = emptyTv
        getMessageList()
    }

    /** 通知列表，成功后把未读设为已读 */
    private fun getMessageList() {
        val request = BaseRequest()
        request.put("userId", App.getUserLoginInfo().mUserID)
        OkHttpUtils.requestCache(request, URLManger.getMessageListUrl(), object : OkHttpListener {
            override fun completeRequest(result: ResponseResult?) {
                // A missing reply, an unfinished request or any code other than 200 counts as
                // failure, and messageList keeps its previous contents.
                if (result == null || !result.isComplete || result.code != 200) {
                    emptyTv.text = "获取数据失败！"
                    return
                }
                val data = JSON.parseObject(result.result).getJSONObject("message").getJSONObject("data")
                // The entries sit at message.data.notificationList. A null data or a missing array
                // leaves messageList empty after the clear below.
                val array = data?.getJSONArray("notificationList")
                // Clearing before filling makes a repeated reply replace the list rather than
                // append to it.
                messageList.clear()
                if (array != null) {
                    for (i in 0 until array.size) {
                        messageList.add(array.getJSONObject(i))
                    }
                }
                adapter.notifyDataSetChanged()
                // Runs only after a successful fetch, so notifications are marked read only once
                // they have been loaded for display.
                clearUnReadMessageCount()
            }
        })
    }

    private fun clearUnReadMessageCount() {
        val request = BaseRequest()
        request.put("userId", App.getUserLoginInfo().mUserID)
        // The reply is ignored; a failed clear is not shown to the user.
        OkHttpUtils.requestCache(request, URLManger.clearUnReadMessageCount(), object : OkHttpListener {
            override fun completeRequest(result: ResponseResult?) {
            }
        })
    }

    inner class MessageAdapter : BaseAdapter() {
        override fun getCount(): Int = messageList.size

        override fun getItem(position: Int): Any = messageList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Reuses convertView when the list offers one. Inflating with parent and false takes
            // the parent's layout params without attaching the view.
            val view = convertView ?: layoutInflater.inflate(R.layout.message_item, parent, false)
            val item = messageList[position]
            (view.findViewById<TextView>(R.id.message_item_title)).text = item.getString("title")
            (view.findViewById<TextView>(R.id.message_item_content)).text = item.getString("content")
            (view.findViewById<TextView>(R.id.message_item_time)).text = item.getString("createTime")
            return view
        }
    }
}
