/*
 * Draws a fixed number of rounded rectangles falling down the view. Each frame, onDraw() moves
 * each one by its own speed and sends any that passed the bottom back above the top at a new
 * random column. Then it asks for the next frame, so the animation runs while mRaining is set. It
 * stops when stopRain() is called or the view is detached.
 */
package com.talberix.xkfriendclient.activity.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Red packets raining down behind the red packet dialog; startRain() sets them falling, and each
 * one that leaves the bottom starts again at the top.
 */
public class RedPacketView extends View {

    /**
     * Fixed number of packets; the three arrays below hold one entry per packet, by index.
     */
    private static final int COUNT = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private final float[] mX = new float[COUNT];
    private final float[] mY = new float[COUNT];
    /**
     * Pixels moved per frame, between 4 and 12.
     */
    private final float[] mSpeed = new float[COUNT];
    private final RectF mRect = new RectF();
    private boolean mRaining;

    public RedPacketView(Context context) {
        super(context);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRain() {
        mRaining = true;
        for (int i = 0; i < COUNT; i++) {
            reset(i);
            // Starts each packet up to 800 px above the top so they enter at different times, not
            // as one row.
            mY[i] = -mRandom.nextFloat() * 800;
        }
        invalidate();
    }

    public void stopRain() {
        mRaining = false;
        invalidate();
    }

    private void reset(int i) {
        // Before layout the width is 0, and max(1, …) keeps x in [0, 1) instead of always 0.
        mX[i] = mRandom.nextFloat() * Math.max(1, getWidth());
        // Starts just above the top edge so the packet slides into view.
        mY[i] = -60;
        mSpeed[i] = 4 + mRandom.nextFloat() * 8;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag ends the per-frame redraw loop once the view leaves the window.
        mRaining = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mRaining) {
            return;
        }
        float w = 30 * getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFFE53935);
        for (int i = 0; i < COUNT; i++) {
            mY[i] += mSpeed[i];
            if (mY[i] > getHeight()) {
                // A packet that falls past the bottom restarts above the top with a new column and
                // speed.
                reset(i);
            }
            mRect.set(mX[i], mY[i], mX[i] + w, mY[i] + w * 1.3f);
            canvas.drawRoundRect(mRect, w / 6, w / 6, mPaint);
        }
        // Drawing the frame schedules the next one, which is why clearing mRaining stops the
        // animation.
        postInvalidateOnAnimation();
    }
}
