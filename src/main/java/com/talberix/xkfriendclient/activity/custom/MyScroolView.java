package com.talberix.xkfriendclient.activity.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll offset to a listener after each finger lift, until the view settles.
 */
public class MyScroolView extends ScrollView {
    private int lastScroolY;
    private OnTouchScroolListen listen;

    public MyScroolView(Context context) {
        super(context);
    }

    public MyScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScroolView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The offset is read 50 ms later, a few frames, giving the view a moment to move.
            // Checks repeat while the offset keeps changing.
            handler.sendEmptyMessageDelayed(0, 50);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchScroolListen {
        public void onScrool(int distance);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int scrooll = MyScroolView.this.getScrollY();
            // Only a changed offset is reported, so a tap without movement calls nothing.
            if (lastScroolY != scrooll) {
                lastScroolY = scrooll;
                handler.sendEmptyMessageDelayed(0, 50);
                if (listen != null) {
                    listen.onScrool(scrooll);
                }
            }
        }
    };

    public void setOnTouchScrool(OnTouchScroolListen listen) {
        this.listen = listen;
    }
}
