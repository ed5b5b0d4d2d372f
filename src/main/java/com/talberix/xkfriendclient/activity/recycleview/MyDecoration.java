/*
 * RecyclerView divider that draws the widget_divider drawable between rows in place of the default
 * list divider.
 */
package com.talberix.xkfriendclient.activity.recycleview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import com.talberix.R;

/**
 * Thin grey line between RecyclerView rows; orientation as LinearLayoutManager (1 = vertical).
 */
public class MyDecoration extends DividerItemDecoration {

    public MyDecoration(Context context, int orientation) {
        super(context, orientation);
        // Replaces the divider that DividerItemDecoration reads from the theme's listDivider
        // attribute.
        setDrawable(ContextCompat.getDrawable(context, R.drawable.widget_divider));
    }
}
