/*
 * Reports a ScrollView's vertical scroll offset to one listener, both while the finger is down and
 * during the fling after it lifts. Touch events report the offset directly. On release, a Handler
 * polls getScrollY every 5 ms and keeps reporting until two reads match. onTouchEvent and the
 * Handler share lastScrollY as the last value seen.
 */
package com.talberix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class OnScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    /**
     * Last offset seen; the polling loop stops once a new read equals it.
     */
    private int lastScrollY;

    public OnScrollView(Context context) {
        this(context, null);
    }

    public OnScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 设置滚动接口
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    // 用于用户手指离开OnScrollView的时候获取OnScrollView滚动的Y距离，然后回调给onScroll方法中
    private Handler handler = new Handler() {

        // Example: release at 100, then reads of 120, 130, 130 give callbacks 120, 130, 130 and
        // the loop ends, so the resting offset is reported twice.
        public void handleMessage(android.os.Message msg) {
            int scrollY = OnScrollView.this.getScrollY();
            // 此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Read before super.onTouchEvent, so it is the offset before this event's movement is
            // applied; it also seeds the comparison for the polling that ACTION_UP starts.
            lastScrollY = this.getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 手指松开后继续跟踪惯性滚动
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    // 定义一个滚动接口
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
