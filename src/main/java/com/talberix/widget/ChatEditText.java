/*
 * An EditText that inserts a drawable as an inline image covering a given text at the cursor.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talberix.util.Util;

/**  
 * ClassName: ChatEditText 
 * Description: 可插入表情图片的输入框 
 *  
 */
@SuppressLint("AppCompatCustomView") public class ChatEditText extends EditText
{

	public ChatEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public ChatEditText(Context context)
	{
		super(context);
	}

	/**
	 * The content text stays in the field under an ImageSpan, so getText() still returns it while
	 * the drawable is shown. The span covers the whole string and is exclusive at both ends, so
	 * typing beside it does not extend it.
	 */
	public void insertDrawable(String content,int resId){
		SpannableString ss = new SpannableString(content);  
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, Util.dip2px(getContext(), 20), Util.dip2px(getContext(), 20));//这里设置图片的大小，  
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);   
		ss.setSpan(span, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		// Inserts at the selection start and leaves any selected text in place.
		getText().insert(getSelectionStart(), ss);  
	}

}
