/*
 * A LinearLayout with a fixed light grey background. It lets a closeMotionListener decide whether
 * to take touches from its children, and it consumes every touch that reaches it itself.
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class Chatlist_EventLayout extends LinearLayout {
	/**
	 * close() returning true makes the layout take the gesture from its children.
	 */
	public interface closeMotionListener {
		public boolean close();
	}

	public Chatlist_EventLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Chatlist_EventLayout(Context context) {
		super(context);
	}

	private closeMotionListener closelistener;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setBackgroundColor(Color.parseColor("#f7f7f7"));
	}

	public void set_closeMotion(closeMotionListener closelistener) {
		this.closelistener = closelistener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no listener set, events always pass on to the children.
		boolean intercept = false;
		if (closelistener != null) {
			intercept = closelistener.close();
		}
		if (intercept) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every event stops touches from reaching views behind this layout.
		return true;
	}
}
