/*
 * Builds a small popup menu with two rows, each a text and an icon, and both rows share one click
 * listener. The secondary constructor inflates the layout, fills and wires the rows, sets
 * contentView and then calls initWindow, which reads the context field and so must run after it is
 * set. initWindow sizes the window to 30% of the screen width and dims the host Activity to alpha
 * 0.8 at construction time, before the popup is shown. A dismiss listener sets the alpha back to
 * 1. Callers display the popup through showAtBottom, which places it below an anchor view.
 */
package com.talberix.kotlinAct.publicView

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.talberix.R

/**
 * 带两个图文选项的弹出菜单
 */
class ConfirmPopWindow() : PopupWindow() {


    private var clickListener : View.OnClickListener? = null
    /**
     * This must be an Activity, because initWindow casts it with `as Activity`, and that cast
     * throws ClassCastException for any other Context.
     */
    private lateinit var context : Context

    private lateinit var  topView : TextView
    private lateinit var  bottomView : TextView

    private lateinit var  img1 : ImageView
    private lateinit var  img2 : ImageView

    /**
     * Only this constructor yields a usable popup; the no-argument primary constructor leaves
     * every lateinit field unset and no content view.
     */
    constructor(context: Context, text1 : String, text2 : String, imgR1 : Int, imgR2 : Int, clickListener : View.OnClickListener) : this() {
        this.context = context
        this.clickListener = clickListener
        // With a null root, the layout's root layout params are dropped, so the window size comes
        // only from initWindow.
        val popUpView = LayoutInflater.from(context).inflate(R.layout.popuwindow_layout, null)
        topView = popUpView.findViewById(R.id.popuwindow_tv1)
        bottomView = popUpView.findViewById(R.id.popuwindow_tv2)

        topView.text = text1
        bottomView.text = text2

        topView.setOnClickListener(clickListener)
        bottomView.setOnClickListener(clickListener)

        img1 = popUpView.findViewById(R.id.popuwindow_img1)
        img1.setImageResource(imgR1)
        img2 = popUpView.findViewById(R.id.popuwindow_img2)
        img2.setImageResource(imgR2)
        contentView = popUpView
        initWindow()
    }

    /*
   * 初始化 PopuWindow
   */
    private fun initWindow() {
        val dm = context.resources.displayMetrics
        val width = dm.widthPixels.toDouble()
        // For example, a screen 1080 px wide gives 1080 * 0.3 = 324 px; toInt truncates any
        // fraction.
        this.width = (width * 0.3).toInt();      // 宽度
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT// 高度
        isFocusable = true                  // 设置PopupWindow可获得焦点
        isOutsideTouchable = true           // 设置PopupWindow外部可触摸
        update()
        // A background drawable, even a transparent one, is what lets outside touches and Back
        // dismiss the popup on older platform versions.
        val dw = ColorDrawable(0x00000000)          //实例化一个ColorDrawable颜色为透明
        setBackgroundDrawable(dw)
        // The dimming is applied here, when the object is built, not when it is shown.
        backgroundAlpha(context as Activity, 0.8f)   // 设置手机背景透明度
        // This listener is the only path in this class that returns the Activity to full opacity.
        setOnDismissListener {                       // 监听PopupWindow的状态
            backgroundAlpha(context as Activity,1f)
        }
    }

    /**
     * 设置手机屏幕背景透明度
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    fun backgroundAlpha(context: Activity, bgAlpha: Float) {
        // The attributes are changed on a local reference, and the change takes effect only when
        // they are assigned back to the window below; FLAG_DIM_BEHIND is added but never cleared
        // here.
        val lp = context.window.attributes
        lp.alpha = bgAlpha
        context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        context.window.attributes = lp
    }

    /*
 * 设置在某个控件下方
 */
    fun showAtBottom(view: View) {
        // If the anchor has not been laid out yet, its width is 0, so a 324 px popup gets an
        // offset of -162.
        val width = view.width // 获取锚点控件的宽
        // Centers the popup under the anchor, e.g. anchor 400 and popup 324 give 38. Being
        // a signed offset, a wider popup gets a negative offset: anchor 200 and popup 324 give -62.
        val xPos = (width - getWidth()) / 2 // 水平偏移量
        // The 10 is a vertical offset in raw pixels, not dp.
        showAsDropDown(view, xPos, 10)
    }


}
