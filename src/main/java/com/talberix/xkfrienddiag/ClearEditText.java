/*
 * Extends EditText with a clear icon in the right compound-drawable slot, shown only while the
 * field has text. A TextWatcher toggles the icon after each change. A touch released over the
 * right padding area, where the icon sits, empties the field, which fires the watcher and hides
 * the icon again.
 */
package com.talberix.xkfrienddiag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end while it holds text; tapping the icon empties it.
 */
public class ClearEditText extends EditText {

    /**
     * This is the right drawable from the layout, or the platform clear icon when none is set. It
     * is kept here because the slot itself is emptied whenever the field is empty.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is a square 1.2 times the text size, e.g. 40px text gives 48px. Bounds must be
        // set because setCompoundDrawables uses them as given.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // The icon starts hidden and returns on the next change that leaves text in the field.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test needs a release while the icon is shown, with x beyond width minus total
        // right padding, which includes the icon. For example, width 600 and right padding 60
        // catch x above 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            // Consuming the release keeps it from EditText's own touch handling.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
