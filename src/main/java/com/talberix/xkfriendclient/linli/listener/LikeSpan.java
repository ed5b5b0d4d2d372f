/*
 * ClickableSpan that hides the link underline and, when clicked, reports the number it was built
 * with to its LikeSpanListener. With no listener set, a click does nothing.
 */
package com.talberix.xkfriendclient.linli.listener;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 自定义ClickSpan, 响应ClickableSpan中的点击事件
 */
public class LikeSpan extends ClickableSpan implements View.OnClickListener {
    private int index;
    private Context mContext;
    private LikeSpanListener mListener;

    public LikeSpan(Context mContext, int index) {
        this.mContext = mContext;
        this.index = index;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 设置链接文字下的下划线的有和无
        ds.setUnderlineText(false);
    }

    /**
     * This one method serves both ClickableSpan and View.OnClickListener, since they share this
     * signature.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onCommentClick(index);
        }
    }

    public void setmListener(LikeSpanListener mListener) {
        this.mListener = mListener;
    }

    public interface LikeSpanListener {
        void onCommentClick(int index);
    }
}
