/*
 * Scroll view that replaces the vertical over-scroll limit with a fixed 180 dp, converted to
 * pixels at construction, and reports the scroll offset to a listener only when it is at or above
 * the top edge, including over-scroll past the top.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.talberix.im.ScollViewListener;
import com.talberix.util.Util;

public class MyScrollView extends ScrollView {
	/**
	 * Holds 180 as dp only until a constructor converts it to pixels.
	 */
	private int MAX_OVER_SCROLL = 180;// 定义能滚动到的最大高度
	private ScollViewListener listener;
	public MyScrollView(Context context) {
		super(context);
		MAX_OVER_SCROLL=Util.dip2px(context, MAX_OVER_SCROLL);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		
		if(listener!=null){
			  // Only offsets of zero or less are reported; positions inside the content or past
			  // the bottom are not.
			  if(scrollY<=0){
				  listener.onScroll(scrollY);
			  }
		  }
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		// The limit computed in the constructor replaces maxOverScrollY; the horizontal arguments
		// pass through unchanged.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, MAX_OVER_SCROLL,
				isTouchEvent);
	}

	public void setListener(ScollViewListener listener) {
		this.listener = listener;
		
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MAX_OVER_SCROLL=Util.dip2px(context, MAX_OVER_SCROLL);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		MAX_OVER_SCROLL=Util.dip2px(context, MAX_OVER_SCROLL);
	}
	

}
