package com.talberix.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shared mechanics of the pull-to-refresh containers: the content child (the target) fills the
 * layout, a header box sits above it and a footer box below it. Dragging down while the target
 * is at its top pulls the header in; dragging up while it is at its bottom pushes the footer in.
 * A release with the box fully shown starts a refresh (header) or a load (footer), which stays
 * shown until the subclass finishes it; a shorter drag springs back.
 */
public abstract class PullLayout extends LinearLayout {

    protected final FrameLayout mHeaderBox;
    protected final FrameLayout mFooterBox;
    /** Height of the header and footer boxes, also the distance that starts a refresh. */
    protected final int mBoxHeight;
    /** Whether the target slides down with the header, or the header slides over it. */
    protected boolean mTargetMoves = true;

    private final int mTouchSlop;
    private int mOffset;
    private float mDownY;
    /** 1 while pulling the header, -1 while pushing the footer, 0 otherwise. */
    private int mDragDir;
    private boolean mHeaderBusy;
    private boolean mFooterBusy;

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mBoxHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderBox = new FrameLayout(context);
        mFooterBox = new FrameLayout(context);
        addView(mHeaderBox);
        addView(mFooterBox);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawn last, so a header that slides over a resting target stays visible.
        removeView(mHeaderBox);
        addView(mHeaderBox);
    }

    /** Whether a downward drag may pull the header in. */
    protected abstract boolean canPull();

    /** Whether an upward drag may push the footer in. */
    protected abstract boolean canPush();

    /** Called while dragging the header (or footer) in by distance pixels. */
    protected abstract void onDrag(boolean header, int distance, boolean enough);

    /** A drag was released far enough: start the refresh (header) or the load (footer). */
    protected abstract void onStart(boolean header);

    protected boolean isHeaderBusy() {
        return mHeaderBusy;
    }

    protected boolean isFooterBusy() {
        return mFooterBusy;
    }

    /** Shows the header in its busy state, or hides it. */
    protected void setHeaderBusy(boolean busy) {
        mHeaderBusy = busy;
        setOffset(busy ? mBoxHeight : (mFooterBusy ? -mBoxHeight : 0));
    }

    /** Shows the footer in its busy state, or hides it. */
    protected void setFooterBusy(boolean busy) {
        mFooterBusy = busy;
        setOffset(busy ? -mBoxHeight : (mHeaderBusy ? mBoxHeight : 0));
    }

    private void setOffset(int offset) {
        if (offset != mOffset) {
            mOffset = offset;
            requestLayout();
        }
    }

    protected View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderBox && child != mFooterBox) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderBox || child == mFooterBox) {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(mBoxHeight, MeasureSpec.EXACTLY));
            } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                child.measure(exactWidth, heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int targetTop = mTargetMoves || mOffset < 0 ? mOffset : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderBox) {
                child.layout(0, mOffset - mBoxHeight, width, mOffset);
            } else if (child == mFooterBox) {
                child.layout(0, height + mOffset, width, height + mOffset + mBoxHeight);
            } else {
                child.layout(0, targetTop, width, targetTop + child.getMeasuredHeight());
            }
        }
    }

    /** Direction a drag of dy may take: 1 pull, -1 push, 0 none. */
    private int dragDirection(float dy) {
        if (mHeaderBusy || mFooterBusy || Math.abs(dy) < mTouchSlop) {
            return 0;
        }
        View target = getTarget();
        if (dy > 0 && canPull() && (target == null || !target.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < 0 && canPush() && (target == null || !target.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDir = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDir == 0) {
                    mDragDir = dragDirection(ev.getY() - mDownY);
                }
                break;
            default:
                break;
        }
        return mDragDir != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDir = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mDragDir == 0) {
                    mDragDir = dragDirection(dy);
                }
                if (mDragDir == 0) {
                    return true;
                }
                int distance = (int) (dy / 2);
                distance = mDragDir > 0 ? Math.max(0, distance) : Math.min(0, distance);
                setOffset(distance);
                onDrag(mDragDir > 0, Math.abs(distance), Math.abs(distance) >= mBoxHeight);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDir != 0) {
                    boolean header = mDragDir > 0;
                    mDragDir = 0;
                    if (Math.abs(mOffset) >= mBoxHeight) {
                        if (header) {
                            setHeaderBusy(true);
                        } else {
                            setFooterBusy(true);
                        }
                        onStart(header);
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
