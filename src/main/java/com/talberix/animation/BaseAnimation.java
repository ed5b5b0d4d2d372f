/*
 * Builds shared view animations: a layout animation that fades each list row up into its place,
 * and a translation that slides a tab indicator from one tab to another.
 */
package com.talberix.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 公用动画
 */
public class BaseAnimation {

    /** 列表项依次从下方淡入 */
    public static LayoutAnimationController getListAnim() {
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(300);
        set.addAnimation(alpha);
        // Y runs from 1.0 to 0 of the row's own height, so each row starts one full row-height
        // below its final place and rises into it.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(300);
        set.addAnimation(translate);
        // The 0.3 delay is a fraction of the 300 ms duration, so each child starts 90 ms after the
        // one before it.
        return new LayoutAnimationController(set, 0.3f);
    }

    /** 标签下的指示条从第from个滑到第to个，每个标签宽tabWidth */
    public static Animation divideViewSlide(int from, int to, int tabWidth) {
        // Offsets are pixels from the view's laid-out position: from 1 to 2 with tabWidth 120
        // moves it from 120 to 240, and setFillAfter keeps it there once the 300 ms end.
        Animation animation = new TranslateAnimation(from * tabWidth, to * tabWidth, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }
}
