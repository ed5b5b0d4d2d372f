/*
 * Rebuilds its children from the adapter through fillViews whenever an adapter is set or reports a
 * change, then places them in wrapped rows in two passes that share one rule. onMeasure walks the
 * children to find the total height, and onLayout repeats the same walk to place each child, so
 * the rows match the measured height. Taps on a child go to the item listener together with the
 * child's adapter position.
 */
package com.talberix.widget.SkillListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tag cloud: the adapter's views are placed left to right and wrap to a new line when the line
 * is full. dividerWidth is the gap between tags, dividerHeight the gap between lines. When the
 * width is not fixed by the parent, a line is the screen width less the margin.
 */
public class SkillListView extends ViewGroup {

    private SkillAdapter mAdapter;
    private OnSkillItemClickListener mListener;
    private int mDividerWidth;
    private int mDividerHeight;
    private int mMargin;

    /**
     * Any change or invalidation rebuilds every child from scratch, so no old view or click
     * position survives a data change.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public SkillListView(Context context) {
        super(context);
    }

    public SkillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SkillAdapter adapter) {
        // The old adapter is unregistered first, so it can no longer trigger fillViews on this
        // view after being replaced.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    public SkillAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnSkillItemClickListener listener) {
        mListener = listener;
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        requestLayout();
    }

    public void setMargin(int margin) {
        mMargin = margin;
        requestLayout();
    }

    /**
     * getView always gets a null convertView, so each rebuild creates new views. Each click
     * listener captures its own position and child. The listener field is read at click time, so
     * setOnItemClickListener also works after the views are built.
     */
    private void fillViews() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            final View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(SkillListView.this, child, position);
                    }
                }
            });
            addView(child);
        }
    }

    /**
     * addView(child) is called without params, so each tag gets these wrap-content params.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit from the parent, a line is the screen width less mMargin. The margin
        // is subtracted once, not once per side.
        int lineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels - mMargin
                : MeasureSpec.getSize(widthMeasureSpec);
        int inner = lineWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this view's padding from the AT_MOST spec, so a tag is at
            // most inner wide.
            measureChild(child, MeasureSpec.makeMeasureSpec(lineWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // x already includes the divider after the previous tag. Example: inner 300, divider
            // 10, widths 120, 120 and 100. x goes 130, then 260, and 260 + 100 > 300 wraps the
            // third tag. The first tag of a line never wraps (x > 0), so an oversized tag sits
            // alone on its line.
            if (x > 0 && x + w > inner) {
                height += lineHeight + mDividerHeight;
                x = 0;
                lineHeight = 0;
            }
            x += w + mDividerWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line adds no divider below it. With no visible children, the height is the
        // padding alone.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(lineWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure, so tags land on the rows whose heights were
        // measured.
        int inner = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > inner) {
                y += lineHeight + mDividerHeight;
                x = 0;
                lineHeight = 0;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + child.getMeasuredHeight());
            x += w + mDividerWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
