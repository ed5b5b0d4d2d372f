/*
 * Builds one vertical content child: a header with zero height, a row of two equal-width columns,
 * and a footer. fillColumns wraps each adapter view in a clickable FrameLayout cell.
 * onInterceptTouchEvent takes over downward drags at the scroll top, and onTouchEvent grows the
 * header by half the finger movement. onScrollChanged and the footer click both go through
 * startLoadMore. The flags mRefreshing and mLoading stop repeated callbacks until the caller calls
 * stopRefresh or stopLoadMore.
 */
package com.talberix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talberix.pla.lib.internal.PLA_AdapterView;

/**
 * Two-column waterfall list with pull-down refresh and load-more. Each item goes into the
 * shorter column. A pull at the top past the header height calls onRefresh until stopRefresh();
 * reaching the bottom (or tapping the footer) calls onLoadMore until stopLoadMore(), while
 * load-more is enabled and the footer shows. Item positions count the header, so the first item
 * is position 1.
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

    /**
     * The column array and the shortest-column search are both sized by this count.
     */
    private static final int COLUMNS = 2;

    private final LinearLayout[] mColumns = new LinearLayout[COLUMNS];
    private final TextView mHeader;
    private final TextView mFooter;
    /**
     * 50dp in pixels: the pull needed to refresh, the header height while refreshing, and the
     * footer height. At density 2 it is 100px.
     */
    private final int mHeaderFullHeight;
    private final int mTouchSlop;
    private ListAdapter mAdapter;
    private IXListViewListener mListener;
    private Drawable mSelector;
    private boolean mPullLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * mLastY gives the change per move in onTouchEvent. mDownY is the down position, used only for
     * the slop test in onInterceptTouchEvent.
     */
    private float mLastY;
    private float mDownY;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillColumns();
        }

        @Override
        public void onInvalidated() {
            fillColumns();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderFullHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setFillViewport(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // Starts hidden. setHeaderHeight casts these params to LinearLayout.LayoutParams, so the
        // header must stay in a LinearLayout.
        content.addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < COLUMNS; i++) {
            mColumns[i] = new LinearLayout(context);
            mColumns[i].setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 gives each column half of the row.
            row.addView(mColumns[i], new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("查看更多");
        mFooter.setVisibility(GONE);
        // Goes through startLoadMore, so a footer tap obeys the same guards as reaching the
        // bottom.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        content.addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderFullHeight));
        // The only child; onScrollChanged reads it back as getChildAt(0) to find the content
        // height.
        addView(content);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillColumns();
    }

    /** Drawable drawn over an item while it is pressed. */
    public void setSelector(int resId) {
        // resId 0 clears the selector. It is read only in fillColumns, so a new selector reaches
        // the items on the next rebuild.
        mSelector = resId == 0 ? null : getResources().getDrawable(resId);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Shows the load-more footer and allows load-more, or hides and stops it. */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooter.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Unlike setPullLoadEnable, this leaves mPullLoadEnable alone. startLoadMore needs both the
     * flag and a VISIBLE footer.
     */
    public void setFooterVisible(int visibility) {
        mFooter.setVisibility(visibility);
    }

    public void stopRefresh() {
        // Cleared before setHeaderHeight, so that call can reset the header label.
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        // Lets the next bottom reach fire onLoadMore again, and puts back the footer text set in
        // the constructor.
        mLoading = false;
        mFooter.setText("查看更多");
    }

    private void fillColumns() {
        int[] heights = new int[COLUMNS];
        for (LinearLayout column : mColumns) {
            column.removeAllViews();
        }
        if (mAdapter == null) {
            return;
        }
        // Before the first layout, the width is 0. Each item then adds 1 to its column, so items
        // alternate between columns by count.
        int columnWidth = getWidth() / COLUMNS;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Ties go to the lower index. Example: heights [300, 250] put the next item in column
            // 1, and heights [0, 0] put it in column 0.
            int shortest = 0;
            for (int c = 1; c < COLUMNS; c++) {
                if (heights[c] < heights[shortest]) {
                    shortest = c;
                }
            }
            final int position = i;
            final View item = mAdapter.getView(i, null, mColumns[shortest]);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(item);
            if (mSelector != null) {
                // Each cell gets its own copy of the selector, so cells do not share bounds or
                // pressed state.
                cell.setForeground(mSelector.getConstantState().newDrawable());
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id still comes from the adapter's own index, without the header offset.
                    performItemClick(item, position + 1, mAdapter.getItemId(position));
                }
            });
            mColumns[shortest].addView(cell);
            if (columnWidth > 0) {
                // Exact column width with unspecified height gives the cell's natural height at
                // its final width.
                cell.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heights[shortest] += cell.getMeasuredHeight();
            } else {
                heights[shortest]++;
            }
        }
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mFooter.getVisibility() == VISIBLE) {
            mLoading = true;
            mFooter.setText("正在加载…");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        // Fires only when scrolling down, once the viewport bottom reaches the content end.
        // Example: content 2000, view 800, so t = 1200. Later scroll events are ignored while
        // mLoading is set.
        if (t > oldt && content != null && t + getHeight() >= content.getHeight()) {
            startLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
        // A negative height is clamped to 0. While refreshing, the label is kept so the refreshing
        // text stays shown.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
        if (!mRefreshing) {
            mHeader.setText(height >= mHeaderFullHeight ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // mLastY is also set here. After interception, moves reach onTouchEvent without a
            // down, so the first dy there is measured from this point.
            mLastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && getScrollY() == 0 && ev.getY() - mDownY > mTouchSlop) {
            // The drag is taken from the children only at the scroll top, not during a refresh,
            // and only after moving down more than the touch slop.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The header's current height is the current pull distance.
        int headerHeight = mHeader.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // headerHeight > 0 lets an upward move shrink a partly pulled header, while dy > 0
                // starts a new pull. Halving means a 120px finger move adds 60px.
                if (!mRefreshing && getScrollY() == 0 && (headerHeight > 0 || dy > 0)) {
                    setHeaderHeight(headerHeight + (int) (dy / 2));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mRefreshing && headerHeight > 0) {
                    // At density 2 the threshold is 100px: a 120px header snaps to 100 and
                    // refreshes, and an 80px header collapses. mRefreshing is set before
                    // setHeaderHeight, so the refreshing text is not overwritten.
                    if (headerHeight >= mHeaderFullHeight) {
                        mRefreshing = true;
                        mHeader.setText("正在刷新…");
                        setHeaderHeight(mHeaderFullHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Each onRefresh is ended by stopRefresh and each onLoadMore by stopLoadMore. Until then the
     * guards block repeats.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
