package com.talberix.xkfriendclient.linli.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gap around each RecyclerView item: half the space on every side, so two neighbouring
 * items are a whole space apart.
 */
public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public RecyclerSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.set(half, half, half, half);
    }
}
