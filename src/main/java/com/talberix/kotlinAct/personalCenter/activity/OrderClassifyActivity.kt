/*
 * Shows one category of the user's shopping orders in a pull-to-refresh list and lets the user
 * delete an order or confirm its receipt. onCreate binds the views and builds the delete dialog.
 * initData then reads the status, adapter tag and title from the intent, and getListData fetches
 * the orders for that status. The adapter's callbacks store the chosen order id or position in
 * deleteOrderId or cancleOrderIdPos before opening a dialog or the merge-pay popup, and
 * deleteOrder and dispatchQuery read those fields. A successful delete, a successful confirm and a
 * failed confirm each call getListData again, which refills the shared list and switches between
 * the list and the empty cover.
 */
package com.talberix.kotlinAct.personalCenter.activity

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.talberix.R
import com.talberix.app.App
import com.talberix.app.Constants
import com.talberix.datastructure.CommonBase
import com.talberix.datastructure.ShoppingOrderInfo
import com.talberix.http.HttpRequestHelper
import com.talberix.http.request.BaseHttpRequest
import com.talberix.http.request.IHttpInvokeListener
import com.talberix.http.request.URLManger
import com.talberix.http.request.json.ShoppingOrderDeleteRequestJson
import com.talberix.http.request.json.ShoppingOrderRequestJson
import com.talberix.http.response.DeleteShoppingOrderResponseJson
import com.talberix.http.response.ShoppingOrderResponseJson
import com.talberix.util.ToastManger
import com.talberix.xkfriendclient.BaseActivity
import com.talberix.xkfriendclient.activity.custom.LoadingDialogMethod
import com.talberix.xkfriendclient.activity.custom.MergePayPopupWindow
import com.talberix.xkfriendclient.adapter.ShoppingOrderListAdapter
import com.talberix.xkfrienddiag.MyDialog

import java.io.ByteArrayOutputStream

import com.talberix.xkfriendclient.order.ShoppingOrderFragment

class OrderClassifyActivity : BaseActivity() {
    /**
     * Passed to the adapter as its tag; the default is replaced in initData by the
     * OrderClassifyPaied extra before the first load.
     */
    private var TAG = "paid"
    /**
     * Order status sent with every list request; initData overwrites it from the OrderClassify
     * extra before the first getListData call.
     */
    private var status = "complete"
    lateinit var relativeLayout:RelativeLayout
    
    lateinit var listView: PullToRefreshListView
    lateinit var titleView: TextView
    /**
     * Id of the order awaiting deletion, written by the adapter callbacks or the popup listener
     * right before createDeleteDialog or deleteOrder reads it; 0 until then.
     */
    var deleteOrderId: Int = 0
    /**
     * Index into list of the order awaiting receipt confirmation; set in dispatchedQuery and read
     * by both createQueryDialog and dispatchQuery, so it must still point at the same order when
     * the dialog is answered.
     */
    var cancleOrderIdPos: Int = 0
    lateinit var blankLayout: LinearLayout
    lateinit var backImg :ImageView
    
    /**
     * Asks for confirmation before deleting deleteOrderId; does nothing when deleteDialog is null,
     * and initdeleteDialog is the only place that creates it.
     */
    fun createDeleteDialog() {
        if (deleteDialog != null) {
            deleteDialog!!.dialogshow(this, "", "确定删除此订单吗？", true, false,
                                      object : MyDialog.DialogOnClick {
                                          override fun onClick(v: View?, position: Int) {
                                              if (deleteDialog != null) {
                                                  deleteDialog!!.hideDialog()
                                              }
                                              // Only a click reported as position 1 starts the
                                              // delete request; any other position just closes the
                                              // dialog.
                                              if (position == 1) {
                                                  deleteOrder()
                                              }
                                      }
                                      })
        }
    }
    
    fun createQueryDialog() {
        // Reads the order at cancleOrderIdPos; the !! calls throw if list is null or the flag is
        // null, and get throws for an index out of range. When the complete flag is set the dialog
        // can lead to dispatchQuery; otherwise it only shows the order's warning message and
        // closes on any click.
        if (list?.get(cancleOrderIdPos)?.getCompleteFlg()!!) {
            myDialog.dialogshow(this, "",
                                list?.get(cancleOrderIdPos)?.getWarningMessage()!!, true, false,
                                object : MyDialog.DialogOnClick {
                                    override fun onClick(view: View?, position: Int) {
                                        myDialog.hideDialog()
                                        // Position 1 is the only click that sends the
                                        // confirm-receipt request.
                                        if (position == 1) {
                                            dispatchQuery()
                                        }
                                }
                                })
        } else {
            myDialog.dialogshow(this, "",
                                list?.get(cancleOrderIdPos)?.getWarningMessage()!!, false, false,
                                object : MyDialog.DialogOnClick {
                                    override fun onClick(view: View?, position: Int) {
                                        myDialog.hideDialog()
                                }
                                })
        }
    }
    
    /**
     * 删除订单
     */
    fun deleteOrder() {
        // Sends deleteOrderId to the delete endpoint, with a loading dialog shown from the start
        // until completion or error. On success it shows a toast, starts a fresh list load and
        // also removes the order from the current contents.
        val url = URLManger.shoppingOrderDelete()
        HttpRequestHelper.startRequest(ShoppingOrderDeleteRequestJson(deleteOrderId), url,
                                       object : IHttpInvokeListener {
                                           override fun startHttpRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?, url: String?) {
                                               LoadingDialogMethod.startLoadingDialog(
                                                       this@OrderClassifyActivity)
                                           }
                                           
                                           override fun completeRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?,
                                                   baos: ByteArrayOutputStream?) {
                                               LoadingDialogMethod.loadingDismiss()
                                               val json = DeleteShoppingOrderResponseJson(
                                                       baos.toString())
                                               // Both checks must pass; any other response only
                                               // closes the loading dialog and leaves the list as
                                               // it is.
                                               if (json.mReturnCode == 200 && json.successFlg) {
                                                   ToastManger.showToastInUiThread(
                                                           this@OrderClassifyActivity, "订单删除成功!")
                                                   // Besides this reload, the loop below removes the
                                                   // deleted order from the current contents directly
                                                   // and notifies the adapter.
                                                   getListData()
                                                   // Removes only the first order with a matching id
                                                   // and stops; breaking right after removeAt also
                                                   // keeps the loop from indexing past the shortened
                                                   // list. Example: ids [7, 9, 12] with deleteOrderId 9
                                                   // removes index 1, leaving [7, 12].
                                                   for (i in 0 until list!!.size) {
                                                       if (list!![i].getOrderId() == deleteOrderId) {
                                                           list!!.removeAt(i)
                                                           adapter?.notifyDataSetChanged()
                                                           break
                                                       }
                                                   }
                                               }
                                           }
                                           
                                           override fun requestError(
                                                   pBaseHttpRequest: BaseHttpRequest?,
                                                   errorMsg: String?) {
                                               LoadingDialogMethod.loadingDismiss()
                                           }
                                           
                                           override fun cancelHttpRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?) {
                                               lodingDialog.dismiss()
                                       }
                                       })
    }
    
    /**
     * Single popup shared by both adapter callbacks; created on first use and never reset to null
     * afterwards.
     */
    private var mPopWindow:MergePayPopupWindow?= null
    
    /**
     * Confirms receipt of the order at cancleOrderIdPos by sending its id, wrapped in the same
     * request type deleteOrder uses, to the query endpoint. A success toasts and reloads; an error
     * toasts a failure and also reloads; a 200 response without successFlg does neither.
     */
    private fun dispatchQuery() {
        val url = URLManger.ShoppingQuery()
        val orderId:Int = list?.get(cancleOrderIdPos)?.getOrderId()!!
        HttpRequestHelper.startRequest(ShoppingOrderDeleteRequestJson(orderId), url,
                                       object : IHttpInvokeListener {
                                           override fun startHttpRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?, url: String?) {}
                                           
                                           override fun completeRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?,
                                                   baos: ByteArrayOutputStream?) {
                                               val json = DeleteShoppingOrderResponseJson(
                                                       baos.toString())
                                               if (json.mReturnCode == 200 && json.successFlg) {
                                                   ToastManger.showToastInUiThread(
                                                           this@OrderClassifyActivity, "确认收货成功!")
                                                   getListData()
                                               }
                                           }
                                           
                                           override fun requestError(
                                                   pBaseHttpRequest: BaseHttpRequest?,
                                                   errorMsg: String?) {
                                               ToastManger.showToastInUiThread(
                                                       this@OrderClassifyActivity, "确认收货失败!")
                                               getListData()
                                           }
                                           
                                           override fun cancelHttpRequest(
                                                   pBaseHttpRequest: BaseHttpRequest?) {}
                                       })
    }
    
    /**
     * Orders shown by the adapter. It stays null until a response carries a list; later loads
     * clear and refill this same object instead of assigning a new one.
     */
    var list:MutableList<ShoppingOrderInfo>?= null
    /**
     * 获取已购买商品订单列表
     */
    private fun getListData() {
        // Sends the user id and the current status with a fixed 0 as the last argument, so every
        // call, whether from initData, a pull-up, a delete or a confirm, builds the same request.
        val url = URLManger.getShoppingOrderList()
        val requestJson = ShoppingOrderRequestJson(App.getUserLoginInfo().mUserID, status, 0)
        HttpRequestHelper.startRequest(requestJson, url, object : IHttpInvokeListener{
            override fun startHttpRequest(pBaseHttpRequest: BaseHttpRequest?, url: String?) {
            }
            
            override fun completeRequest(pBaseHttpRequest: BaseHttpRequest?, baos: ByteArrayOutputStream?) {
                // listView.onRefreshComplete() is also called on error and on cancel, so every request outcome
                // reaches it.
                listView.onRefreshComplete()
                // The list is made visible before the result is checked; the branches below may
                // hide it again for an empty result.
                listView.visibility = View.VISIBLE
                // The body is read as a CommonBase envelope whose message data holds the order
                // response; fastjson's parseObject throws on a malformed body. Any result code
                // other than 200 leaves list and adapter untouched.
                val base = JSON.parseObject(baos.toString(), CommonBase::class.java)
                if (base.getMessage().getResultCode()==200){
                    val responseJson = JSON.parseObject(base.getMessage().getData().toString(),
                                                        ShoppingOrderResponseJson::class.java)
                    // Each load replaces the whole list contents rather than appending to it.
                    val newList = responseJson.getOrderList()
                    // Refilling in place keeps list the same object that initAdapter handed to the
                    // adapter. A null order list in the response empties an existing list, or
                    // leaves list null on the first load.
                    if (list != null) {
                        list!!.clear()
                        if (newList != null) list!!.addAll(newList)
                    } else {
                        list = newList
                    }
                    
                    // The adapter is built only on the first load that returns at least one order.
                    // Example: a first response with 3 orders creates it and hides the cover; a
                    // later response with 0 orders takes the else branch, notifies the adapter and
                    // shows the empty cover. A first response with 0 orders also takes the else
                    // branch while adapter is still null, so only the cover is shown.
                    if (adapter==null&&list!=null&&list!!.size>0){
                        initAdapter()
                        listView.visibility = View.VISIBLE
                        blankLayout.visibility = View.GONE
                    }else{
                        adapter?.notifyDataSetChanged()
                        if (list==null||list!!.size==0){
                            listView.visibility = View.GONE
                            blankLayout.visibility = View.VISIBLE
                        }
                    }
                    
                    
                }
            }
            
            // Errors and cancellations only stop the refresh indicator; the current list stays as
            // it was.
            override fun requestError(pBaseHttpRequest: BaseHttpRequest?, errorMsg: String?) {
                listView.onRefreshComplete()
            }
            
            override fun cancelHttpRequest(pBaseHttpRequest: BaseHttpRequest?) {
            listView.onRefreshComplete()
            }
            
        })
    }
    
    var adapter: ShoppingOrderListAdapter? = null
    
    /**
     * Must run only after list holds orders, because the adapter receives that list object and the
     * TAG chosen in initData. Routes row actions: delete with a merge-pay flag opens the popup,
     * while plain delete and dispatchedQuery go through confirmation dialogs.
     */
    private fun initAdapter() {
        adapter = ShoppingOrderListAdapter(this, TAG, list,
                                           object :ShoppingOrderFragment.CheckListener{
            // Loads the popup with the order id and 1. When the popup reports deleteOreder, this
            // callback deletes the reported id directly without going through createDeleteDialog.
            override fun delete(orderId: Int, merchPayFlag: Int) {
                if (mPopWindow==null){
                    mPopWindow = MergePayPopupWindow(this@OrderClassifyActivity)
                }
                mPopWindow?.questData(orderId, 1)
                mPopWindow?.setMergePayListen(object : MergePayPopupWindow.OnMergePayClickListen{
                    override fun deleteOreder(id: Int) {
                        deleteOrderId = id
                        deleteOrder()
                        mPopWindow?.dismiss()
                    }
                })
                // Anchored to the root layout at the bottom with zero offsets.
                mPopWindow?.showAtLocation(relativeLayout,
                                           Gravity.BOTTOM, 0, 0)
                mPopWindow?.isFocusable = true
                mPopWindow?.isOutsideTouchable = true
            }
            
            // The position is stored first because createQueryDialog and, later, dispatchQuery
            // both look the order up by that index.
            override fun dispatchedQuery(position: Int) {
                cancleOrderIdPos = position
                createQueryDialog()
            }
            
            // Stores the id before showing the dialog, since the dialog's confirm path calls
            // deleteOrder, which reads deleteOrderId.
            override fun delete(orderId: Int) {
                deleteOrderId = orderId
                createDeleteDialog()
            }
            
        })
        adapter?.setMergePayList(object : ShoppingOrderListAdapter.MergePayListen{
            // Reuses the same popup for merge payment, loaded with the order id, rule amount,
            // price and 0; this path registers no popup listener of its own.
            override fun getMergePay(ShopType: Int, orderId: Int, rulePay: Float, OrderPrice: String?) {
                if (mPopWindow==null){
                    mPopWindow = MergePayPopupWindow(this@OrderClassifyActivity)
                }
                mPopWindow?.questData(orderId, rulePay, OrderPrice, 0)
                mPopWindow?.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0)
                mPopWindow?.isFocusable = true
                mPopWindow?.isOutsideTouchable = true
            }
            
        })
        listView.setAdapter(adapter)
    }
    
    /**
     * Binds the views by id and assigns the lateinit fields that the list request callbacks use,
     * so it has to run before initData starts the first load.
     */
    private fun initView() {
        relativeLayout = findViewById(R.id.activity_wait_deliver_goods_relative_layout) as RelativeLayout
        backImg = findViewById(R.id.activity_wait_deliver_goods_leftBackIv) as ImageView
        backImg.setOnClickListener(this)
        listView = findViewById(R.id.listview) as PullToRefreshListView
        titleView = findViewById(R.id.nevigation_title) as TextView
        blankLayout = findViewById(R.id.commodity_empty_cover) as LinearLayout
        
        // This shows the refreshing state before the first load. Every completion path then calls
        // listView.onRefreshComplete().
        listView.setRefreshing(true)
        // Only pulling up reloads; pulling down runs no request.
        listView.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener2<ListView>{
            override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
            }
            
            override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
                getListData()
            }
            
        })
    }
    
    /**
     * Reads the title, adapter tag and status extras before calling getListData, so the first
     * request already uses the intent's status.
     */
    private fun initData() {
        titleView.text = intent.getStringExtra("OrderTitle")
        TAG = intent.getStringExtra("OrderClassifyPaied")
        status = intent.getStringExtra("OrderClassify")
        getListData()
    }
    
    var deleteDialog: MyDialog? = null
    
    /**
     * Creates the dialog used by createDeleteDialog; until this runs, delete confirmations are
     * skipped.
     */
    private fun initdeleteDialog() {
        deleteDialog = MyDialog(this)
        deleteDialog!!.dialogInstance(this)
        deleteDialog!!.bgDrawable = Constants.getBgDrawable()
        deleteDialog!!.dialogStyle = R.style.dialog_common
    }
    
    override fun getLayoutId(): Int {
        return R.layout.activity_wait_deliver_goods_layout
    }
    
    /**
     * Order matters: views first, then the delete dialog, then the intent data and the first load.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initdeleteDialog()
        initData()
    }
    
    /**
     * Back finishes the activity and reports the key as handled; other keys go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    
    /**
     * initView registers this activity as the back arrow's click listener; the base handler runs
     * first, and then a click on the arrow finishes the activity.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
        R.id.activity_wait_deliver_goods_leftBackIv ->{
            finish()
        }
        }
    }
}
