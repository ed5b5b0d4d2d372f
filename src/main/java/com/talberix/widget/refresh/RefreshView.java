package com.talberix.widget.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header/footer content for SuperSwipeRefreshLayout: an arrow that turns as the drag grows, a
 * spinner while refreshing, and a title line. getRootView() is the view to hand to the layout.
 */
public class RefreshView {

    /** Drag distance (px) at which the arrow has turned half a circle. */
    private final int mFullDistance;
    private final LinearLayout mRoot;
    private final ImageView mArrow;
    private final ProgressBar mProgress;
    private final TextView mTitle;

    public RefreshView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mFullDistance = (int) (50 * density);
        mRoot = new LinearLayout(context);
        mRoot.setGravity(Gravity.CENTER);
        mArrow = new ImageView(context);
        mArrow.setImageResource(android.R.drawable.arrow_down_float);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mTitle.setPadding((int) (8 * density), 0, 0, 0);
        mRoot.addView(mArrow);
        mRoot.addView(mProgress);
        mRoot.addView(mTitle);
    }

    public View getRootView() {
        return mRoot;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Arrow angle for a drag distance: 0 at rest, 180 once a release would start. */
    public float getRotationValue(int distance) {
        return Math.min(180f, 180f * distance / mFullDistance);
    }

    /** Turns the arrow; a drag going on means no refresh is running, so the arrow shows. */
    public void setRotation(float rotation) {
        stopAnimation();
        mArrow.setRotation(rotation);
    }

    /** Replaces the arrow with the spinner. */
    public void startAmination() {
        mArrow.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        mProgress.setVisibility(View.GONE);
        mArrow.setVisibility(View.VISIBLE);
    }
}
