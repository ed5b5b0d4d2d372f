/*
 * Turns chat text into a Spannable by handing it to Util.getStr and returning the result as is.
 */
package com.talberix.xkfriendclient.activity.im.utils;

import android.content.Context;
import android.text.Spannable;

import com.talberix.util.Util;

/**
 * 把文字里的表情符号换成表情图片
 */
public class EaseSmileUtils {

	public static Spannable getSmiledText(Context context, String text) {
		return Util.getStr(context, text);
	}
}
