/*
 * Draws 27 index letters in equal cells from top to bottom, with the touched one in blue. A touch
 * maps its y position to a cell; each change of cell during down or move reports that letter once,
 * and up or cancel clears the highlight and reports "ACTION_UP".
 */
package com.talberix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of the letters A to Z (and #). Touching or sliding over it reports the letter
 * under the finger; lifting the finger reports "ACTION_UP".
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means no letter is highlighted.
     */
    private int mChoose = -1;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height.
        float cell = (float) getHeight() / LETTERS.length;
        // Text is 80% of whichever is smaller, the cell height or the view width.
        mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            // The baseline sits at the bottom of cell i, raised by the descent so descenders stay
            // inside the cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - mPaint.descent(), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, with a height of 540, y = 100 gives 100 / 540 × 27 = 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The clamp maps touches above or below the view to "#" or "Z".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is told only when the finger enters a new letter.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged("ACTION_UP");
                }
                invalidate();
                return true;
            default:
                // Every action is consumed, so the view keeps the whole gesture.
                return true;
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
