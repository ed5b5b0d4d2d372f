/*
 * Adds nothing to ViewPager; both constructors pass straight through, so it behaves exactly like
 * ViewPager.
 */
package com.talberix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for the plot info pages.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
