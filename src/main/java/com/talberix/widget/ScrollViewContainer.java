/*
 * Stacks the children one screen high each and shifts them together by mOffset, which is 0 with
 * the first page up and minus the height with the second. A vertical drag is taken from the
 * children only when the page in view cannot scroll further that way. The drag then moves mOffset,
 * and on release showPage snaps to one page and notifies the listeners if the page changed.
 */
package com.talberix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Two pages stacked vertically, each a full screen (the first two children). Dragging up at the
 * end of the first page past a third of the height shows the second page; dragging down at the
 * top of the second page past a third goes back. The listeners hear when the second page shows
 * and which page is up (1 = second, 0 = first).
 */
public class ScrollViewContainer extends RelativeLayout {

    private final int mTouchSlop;
    /**
     * Ranges from minus the height to 0.
     */
    private int mOffset;
    private boolean mSecondShown;
    private boolean mDragging;
    private float mDownY;
    private OnSecondViewShowListener mSecondListener;
    private OnUpPullHintListener mHintListener;

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSecondViewShowListener(OnSecondViewShowListener listener) {
        mSecondListener = listener;
    }

    public void setOnUpPullHintListener(OnUpPullHintListener listener) {
        mHintListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to exactly the container's size.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i screens below the offset, so any children after the second lie
            // further down.
            int top = mOffset + i * height;
            getChildAt(i).layout(0, top, r - l, top + height);
        }
    }

    private boolean canDrag(float dy) {
        if (getChildCount() < 2 || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        View page = getChildAt(mSecondShown ? 1 : 0);
        // On the first page only an upward drag counts, and only once the page cannot scroll
        // further down; on the second page only a downward drag from its top counts.
        return mSecondShown ? dy > 0 && !page.canScrollVertically(-1) : dy < 0 && !page.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            // Once true, this stays true until the next down, and returning true sends the rest of
            // the gesture to onTouchEvent.
            mDragging = canDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down arrives here only when no child consumed it; returning true keeps the
                // gesture coming.
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    mDragging = canDrag(dy);
                }
                if (mDragging) {
                    int base = mSecondShown ? -height : 0;
                    // The clamp keeps the offset between the two pages. For example, with a height
                    // of 900 on the first page, dy = -200 gives -200.
                    mOffset = (int) Math.max(-height, Math.min(0, base + dy));
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // With a height of 900, the first page gives way below -300, and the second
                    // page returns only when its offset rises above -600, that is, after more than
                    // 300px down.
                    boolean showSecond = mSecondShown ? mOffset < -height * 2 / 3 : mOffset < -height / 3;
                    showPage(showSecond);
                }
                return true;
            default:
                return true;
        }
    }

    private void showPage(boolean second) {
        boolean changed = second != mSecondShown;
        mSecondShown = second;
        // Snapping sets the exact offset, so any part-way drag is cleared.
        mOffset = second ? -getHeight() : 0;
        requestLayout();
        // The second-page listener is called only when the second page has just come up.
        if (changed && second && mSecondListener != null) {
            mSecondListener.onSecondViewShow();
        }
        if (changed && mHintListener != null) {
            // Reports 1 for the second page and 0 for the first, only on a change.
            mHintListener.onUpPullHintListener(second ? 1 : 0);
        }
    }

    public interface OnSecondViewShowListener {
        void onSecondViewShow();
    }

    public interface OnUpPullHintListener {
        void onUpPullHintListener(int upPull);
    }
}
