package com.talberix.kotlinAct.zuoLing.view

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * NestedScrollView whose touch interception can be switched off, so the pinned tab bar and the
 * group pages below it take the touches once the tabs reach the top.
 */
class MyNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : NestedScrollView(context, attrs, defStyleAttr) {

    private var intercept: Boolean = true

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return intercept && super.onInterceptTouchEvent(ev)
    }
}
