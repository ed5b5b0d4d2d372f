package com.talberix.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull down to refresh, push up to load more, around one scrolling child. The header and footer
 * views come from the caller (usually RefreshView.getRootView()); the listeners get the drag
 * distance, whether a release would start, and the start itself. setRefreshing/setLoadMore(false)
 * hide the header/footer again once the data has arrived.
 */
public class SuperSwipeRefreshLayout extends PullLayout {

    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        setBoxView(mHeaderBox, view);
    }

    public void setFooterView(View view) {
        setBoxView(mFooterBox, view);
    }

    private static void setBoxView(ViewGroup box, View view) {
        box.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            box.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /** Shows or hides the header in its refreshing state; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        setHeaderBusy(refreshing);
    }

    public boolean isRefreshing() {
        return isHeaderBusy();
    }

    /** Shows or hides the footer in its loading state; the listener is not called. */
    public void setLoadMore(boolean loadMore) {
        setFooterBusy(loadMore);
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        mTargetMoves = targetScrollWithLayout;
        requestLayout();
    }

    @Override
    protected boolean canPull() {
        return mPullListener != null;
    }

    @Override
    protected boolean canPush() {
        return mPushListener != null;
    }

    @Override
    protected void onDrag(boolean header, int distance, boolean enough) {
        if (header) {
            mPullListener.onPullDistance(distance);
            mPullListener.onPullEnable(enough);
        } else {
            mPushListener.onPushDistance(distance);
            mPushListener.onPushEnable(enough);
        }
    }

    @Override
    protected void onStart(boolean header) {
        if (header) {
            mPullListener.onRefresh();
        } else {
            mPushListener.onLoadMore();
        }
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
