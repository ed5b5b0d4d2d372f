package com.talberix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talberix.widget.refresh.PullLayout;

/**
 * Pull down to refresh, pull up to load the next page, around one list. The header and footer are
 * text lines that tell what a release will do. A refresh or load stays shown until
 * onHeaderRefreshComplete/onFooterRefreshComplete; pull-up works only while enabled.
 */
public class PullToRefreshView extends PullLayout {

    private final TextView mHeaderText;
    private final TextView mFooterText;
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterRefreshListener mFooterListener;
    private boolean mPullupEnabled = true;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderText = addText(mHeaderBox);
        mFooterText = addText(mFooterBox);
    }

    private static TextView addText(ViewGroup box) {
        TextView text = new TextView(box.getContext());
        text.setGravity(Gravity.CENTER);
        box.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return text;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mFooterListener = listener;
    }

    public void enablePullup() {
        mPullupEnabled = true;
    }

    public void disablePullup() {
        mPullupEnabled = false;
    }

    /** Shows the header refreshing; the listener is called only if notifyListener. */
    public void headerRefreshing(boolean notifyListener) {
        mHeaderText.setText("正在刷新…");
        setHeaderBusy(true);
        if (notifyListener && mHeaderListener != null) {
            mHeaderListener.onHeaderRefresh(this);
        }
    }

    /** Shows the footer loading; the listener is called only if notifyListener. */
    public void footerRefreshing(boolean notifyListener) {
        mFooterText.setText("正在加载…");
        setFooterBusy(true);
        if (notifyListener && mFooterListener != null) {
            mFooterListener.onFooterRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        setHeaderBusy(false);
    }

    public void onFooterRefreshComplete() {
        setFooterBusy(false);
    }

    @Override
    protected boolean canPull() {
        return mHeaderListener != null;
    }

    @Override
    protected boolean canPush() {
        return mPullupEnabled && mFooterListener != null;
    }

    @Override
    protected void onDrag(boolean header, int distance, boolean enough) {
        if (header) {
            mHeaderText.setText(enough ? "松开刷新" : "下拉刷新");
        } else {
            mFooterText.setText(enough ? "松开加载" : "上拉加载更多");
        }
    }

    @Override
    protected void onStart(boolean header) {
        if (header) {
            headerRefreshing(true);
        } else {
            footerRefreshing(true);
        }
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
