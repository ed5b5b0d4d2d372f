/*
 * Turns "like" tags met by Html.fromHtml into clickable LikeSpans. An opening tag records the
 * start offset and the number after "like", the closing tag spans the text in between, and span
 * clicks come back through onCommentClick to the LikeHandlerListener.
 */
package com.talberix.xkfriendclient.linli.listener;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

public class LikeHtmlTagHandler implements Html.TagHandler, LikeSpan.LikeSpanListener {

    // 起始下标位置
    private int startIndex = 0;
    // 结束坐标位置
    private int stopIndex = 0;

    /**
     * Number parsed from the last opening tag. Each new opening tag overwrites it and startIndex,
     * so like tags must not nest.
     */
    private int index = -1;

    private LikeHandlerListener mListener;

    private Context mContext;

    public LikeHtmlTagHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.toLowerCase().indexOf("like") == 0) {
            if (opening) {
                startLike(output, xmlReader);
                // The tag must be "like" plus a decimal integer: "like7" gives 7, while "like"
                // alone or "likex" makes parseInt throw NumberFormatException.
                index = Integer.parseInt(tag.toLowerCase().substring(4));
            }
            else {
                endLike(output, xmlReader);
            }
        }

    }

    public void startLike(Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    public void endLike(Editable output, XMLReader xmlReader) {
        stopIndex = output.length();
        LikeSpan span = new LikeSpan(mContext, index);
        span.setmListener(this);
        // Exclusive ends keep text typed later at either edge out of the span. For example,
        // lengths 5 and 9 cover characters 5 to 8.
        output.setSpan(span, startIndex, stopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onCommentClick(int index) {
        if (mListener != null) {
            mListener.onClickNickName(index);
        }
    }

    public void setmListener(LikeHandlerListener mListener) {
        this.mListener = mListener;
    }

    public interface LikeHandlerListener {
        void onClickNickName(int index);
    }

}
