/*
 * A ScrollView that takes touch events from its children only when the gesture runs mainly up or
 * down. onInterceptTouchEvent needs both the ScrollView's own decision and a GestureDetector
 * verdict, so a mostly sideways drag stays with the child. All three constructors set up the same
 * detector and turn off the fading edge.
 */
package com.talberix.xkfriendclient.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class MyWebScrollView extends ScrollView {
	private GestureDetector mGestureDetector;
	View.OnTouchListener mGestureListener;

	public MyWebScrollView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public MyWebScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	public MyWebScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mGestureDetector = new GestureDetector(context, new YScrollDetector());
		setFadingEdgeLength(0);
	}

	// Return true if the scroll is mainly along the y-axis
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// For example, distanceX 3 and distanceY 10 counts as vertical, while equal distances
			// count as not vertical.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

	// Takes the touch events away from the children only for mainly vertical scrolls
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector sees an event only when super has already chosen
		// to intercept it.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

}
