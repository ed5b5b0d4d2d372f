/*
 * On the first page dragged right, or the last page dragged left, the current page is shifted by a
 * third of the finger's travel and the move is not passed to ViewPager. On release or cancel the
 * page animates back to zero over 200 ms. Every other event goes to ViewPager as usual.
 */
package com.talberix.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager for full-screen pictures: a drag past the first or last page pulls the page a little
 * and it springs back on release.
 */
public class BounceBackViewPager extends ViewPager {

    /**
     * X position of the last ACTION_DOWN, used as the base for the drag distance.
     */
    private float mDownX;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View page = getChildCount() > 0 ? findCurrentPage() : null;
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                boolean atEdge = (getCurrentItem() == 0 && dx > 0) || (getCurrentItem() == count - 1 && dx < 0);
                if (page != null && atEdge) {
                    // A 90px drag past the edge shifts the page 30px.
                    page.setTranslationX(dx / 3);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (page != null && page.getTranslationX() != 0) {
                    // Up and cancel still fall through to super after the animation starts, so
                    // ViewPager finishes its own gesture.
                    page.animate().translationX(0).setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** The child whose left edge is at the current scroll position. */
    private View findCurrentPage() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only an exact match counts. Between pages no child lines up, null is returned and no
            // bounce happens.
            if (child.getLeft() == getScrollX()) {
                return child;
            }
        }
        return null;
    }
}
