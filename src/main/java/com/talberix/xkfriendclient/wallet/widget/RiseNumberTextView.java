/*
 * setNumber chooses float or integer counting and stores the target, setTime sets the duration,
 * and startAnimatr runs a new ValueAnimator from 0 that writes each frame into the text. Set these
 * before calling startAnimatr; it reads them when it starts.
 */
package com.talberix.xkfriendclient.wallet.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Number that counts up from 0 to the target over the set time when
 * startAnimatr() is called; the end listener hears when it arrives.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    /**
     * Target value; a long target is held here as a float.
     */
    private float mTo;
    private boolean mIsFloat;
    /**
     * Counting time in milliseconds, 1000 unless setTime changes it.
     */
    private long mTime = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startAnimatr() {
        // A new animator on each call; an earlier one that is still running is not stopped.
        ValueAnimator animator = mIsFloat ? ValueAnimator.ofFloat(0, mTo)
                : ValueAnimator.ofInt(0, (int) mTo);
        animator.setDuration(mTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // Floats are shown with two decimals, e.g. 12.5 becomes "12.50"; integers are
                // shown as they are.
                setText(mIsFloat ? String.format("%.2f", (Float) value) : String.valueOf(value));
                // The end listener is called from the frame whose fraction reaches 1.
                if (animation.getAnimatedFraction() >= 1 && mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void setNumber(float number) {
        mTo = number;
        mIsFloat = true;
    }

    @Override
    public void setNumber(long number) {
        mTo = number;
        mIsFloat = false;
    }

    /** Shows the number at once, without counting. */
    public void setNumber2(int number) {
        // A running animation keeps overwriting this text until it ends.
        setText(String.valueOf(number));
    }

    @Override
    public void setTime(long time) {
        mTime = time;
    }

    public interface EndListener {
        void onEndFinish();
    }
}
