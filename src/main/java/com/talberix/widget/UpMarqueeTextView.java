/*
 * Animates a text change by sliding the new text up from one view height below into place.
 */
package com.talberix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Headline line: each new text slides in from below.
 */
public class UpMarqueeTextView extends TextView {

    public UpMarqueeTextView(Context context) {
        super(context);
    }

    public UpMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only a real change animates. The first text (previous empty) and a repeat of the same
        // text do not, and getHeight() > 0 skips the animation before layout, when there is no
        // distance to slide.
        boolean changed = getText() != null && getText().length() > 0 && !getText().toString().equals(String.valueOf(text));
        super.setText(text, type);
        if (changed && getHeight() > 0) {
            TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
            in.setDuration(400);
            startAnimation(in);
        }
    }
}
