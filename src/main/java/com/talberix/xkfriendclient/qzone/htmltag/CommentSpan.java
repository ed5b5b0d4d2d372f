/*
 * A ClickableSpan that passes its fixed tag string to a registered listener on click, and is drawn
 * without an underline.
 */
package com.talberix.xkfriendclient.qzone.htmltag;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CommentSpan  extends ClickableSpan implements View.OnClickListener {
	private CommentSpanListener mListener;
	private Context mContext;
	private String tag;
	
	public CommentSpan(Context context,String tag){
		this.mContext = context;
		this.tag = tag;
	}
	@Override
	public void onClick(View pWidget) {
		// A click before setmListener is called does nothing.
		if (mListener != null)
			mListener.onCommentClick(tag);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// super is not called, so the default link colour is not applied either. The text keeps
		// its own colour and no underline.
		ds.setUnderlineText(false);
	}
	
	public void setmListener(CommentSpanListener mListener) {
		this.mListener = mListener;
	}
	public interface CommentSpanListener{
		public void onCommentClick(String tag);
	}
}
