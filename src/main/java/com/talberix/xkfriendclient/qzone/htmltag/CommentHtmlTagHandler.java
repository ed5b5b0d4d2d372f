/*
 * Turns custom from and to tags met while Android's Html parser builds text into clickable spans,
 * with a click forwarded to an outside listener. For each tag name, handleTag records the output
 * length when the tag opens and attaches a CommentSpan over the text added before it closes. The
 * shared tag field tells that span which tag it marks. Each span reports clicks back to this
 * handler, which passes the span's tag and the row position given at construction to the
 * CommentHandlerListener. The start offsets are single fields, so a nested tag of the same name
 * would overwrite the outer start.
 */
package com.talberix.xkfriendclient.qzone.htmltag;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

public class CommentHtmlTagHandler implements Html.TagHandler, CommentSpan.CommentSpanListener{

	private Context mContext;
	private final String from = "from";
	private final String to = "to";
	private int fromStartIndex = 0;
	private int fromStopIndex = 0;
	private int toStartIndex = 0;
	private int toStopIndex = 0;
	
	public  String tag;
	private int index = 0;
	
	public CommentHtmlTagHandler(Context pContext,int position){
		this.mContext = pContext;
		this.index=position;
	}
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		// The tag name is lowercased before comparing, so FROM or From also match. A tag can match
		// at most one of the two checks.
		if(tag.toLowerCase().equals(from)){
			this.tag = from;
			if (opening) {
	            startFrome(tag, output, xmlReader);
	        } else {
	            endFrom(tag, output, xmlReader);
	        }
		}
		if(tag.toLowerCase().equals(to)){
			this.tag = to;
			if (opening) {
	            startTo(tag, output, xmlReader);
	        } else {
	            endTo(tag, output, xmlReader);
	        }
		}
		
	}
	
	/**
	 * 开始遍历from标签
	 */
	public void startFrome(String tag, Editable output,
			XMLReader xmlReader) {
		// The span's start is the length of the text built so far.
		fromStartIndex = output.length();
	}
	
	/**
	 * 遍历完from标签,进行点击事件
	 */
	public void endFrom(String tag, Editable output,
			XMLReader xmlReader){
		fromStopIndex = output.length();
		// this.tag was set to "from" in handleTag just before this call, so the span later reports
		// "from". A direct call skips that step and uses whatever tag was seen last.
		CommentSpan from = new CommentSpan(mContext,this.tag);
		from.setmListener(this);
		// The span covers only the text added between the open and close of the tag. For example,
		// if the output is "ab" at the open and "abTom" at the close, it covers offsets 2 to 5,
		// which is "Tom". With EXCLUSIVE_EXCLUSIVE, text inserted later at either edge is not
		// covered.
		output.setSpan(from, fromStartIndex,
				fromStopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	} 
	
	/**
	 * 开始遍历to标签
	 */
	public void startTo(String tag, Editable output,
			XMLReader xmlReader){
		toStartIndex = output.length();
	}
	
	/**
	 * 遍历完to标签,进行点击事件
	 */
	public void endTo(String tag, Editable output,
			XMLReader xmlReader){
		toStopIndex = output.length();
		// this.tag is "to" here, set in handleTag before endTo runs.
		CommentSpan to = new CommentSpan(mContext,this.tag);
		to.setmListener(this);
		output.setSpan(to, toStartIndex,
		toStopIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
	}
	/**
	 * 点击事件的实现方法
	 */
	@Override
	public void onCommentClick(String tag) {
		// With no listener set, the click is ignored. index is the position fixed in the
		// constructor, so each row needs its own handler.
		if (mListener != null)
			mListener.onClickNickName(tag,index);
	}
	private CommentHandlerListener mListener;
	public void setmListener(CommentHandlerListener mListener) {
		this.mListener = mListener;
	}
	
	/**
	 * 自定义的监听器
	 */
	public interface CommentHandlerListener{
		public void onClickNickName(String tag,int position);
	}
}
