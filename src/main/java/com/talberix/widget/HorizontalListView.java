/*
 * Shows every adapter view side by side in one LinearLayout inside a horizontal scroll. The whole
 * row is rebuilt on setAdapter and whenever the adapter reports a change or invalidation.
 */
package com.talberix.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Row of the adapter's views that scrolls sideways; it follows notifyDataSetChanged.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The scroll view's single child, holding one view for each adapter item.
     */
    private final LinearLayout mRow;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old adapter is released first so its later changes no longer rebuild this row.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fill();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void fill() {
        mRow.removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so each fill asks the adapter for a new view for
                // every item.
                mRow.addView(mAdapter.getView(i, null, mRow));
            }
        }
    }
}
