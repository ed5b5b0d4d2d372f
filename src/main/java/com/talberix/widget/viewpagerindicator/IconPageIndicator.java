/*
 * Keeps a horizontal row of page icons in step with a ViewPager. setViewPager() moves the shared
 * page listener from any earlier pager to the new one. It then rebuilds the icons from the pager's
 * adapter, which must implement IconPagerAdapter. Each later page selection runs setCurrentItem(),
 * which marks exactly one icon as selected.
 */
package com.talberix.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of page icons under a ViewPager; the icon of the current page is selected.
 */
public class IconPageIndicator extends HorizontalScrollView {

    /**
     * Holds one ImageView per page, in page order, so a child index equals a page position.
     */
    private final LinearLayout mIconsLayout;
    private ViewPager mViewPager;

    /**
     * One listener instance, so it can be removed from the old pager before being added to a new
     * one.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mIconsLayout = new LinearLayout(context);
        mIconsLayout.setGravity(Gravity.CENTER);
        // The row wraps its width so it can grow past the screen and scroll horizontally.
        addView(mIconsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The pager's adapter must implement IconPagerAdapter. */
    public void setViewPager(ViewPager viewPager) {
        // Unhooking the previous pager stops its page changes from moving this indicator.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Drops the old icons first, so calling this again after the adapter changes leaves one
        // icon per page.
        mIconsLayout.removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) mViewPager.getAdapter();
        // Converts 3 dp to pixels; each icon gets this on both sides, so neighbouring icons sit 6
        // dp apart.
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            icon.setPadding(gap, 0, gap, 0);
            mIconsLayout.addView(icon);
        }
        // Without this, the new icons would start with none selected until the next page change.
        setCurrentItem(mViewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        // Any position outside 0..count-1 leaves every icon unselected.
        for (int i = 0; i < mIconsLayout.getChildCount(); i++) {
            mIconsLayout.getChildAt(i).setSelected(i == item);
        }
    }
}
