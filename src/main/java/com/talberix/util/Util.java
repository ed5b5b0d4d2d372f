/*
 * Converts dp to pixels, shows and hides the soft keyboard, and turns plain text into a
 * SpannableStringBuilder. Emotion codes become 20dp images, and hyperlink then adds URL spans on
 * top of those. It also formats and parses millisecond times in fixed Chinese-locale patterns,
 * works out upload percentages, checks external storage and draws a view into a bitmap.
 */
package com.talberix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import android.widget.EditText;

import com.talberix.app.FriendApplication;
import com.talberix.datastructure.EmotionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具：尺寸换算、软键盘、表情与链接文字、时间格式
 */
public class Util {
	/**
	 * Matches a pair of parentheses around one to eight characters that are not themselves
	 * parentheses, such as "(smile)".
	 */
	private static final Pattern EMOTION = Pattern.compile("\\([^()]{1,8}\\)");
	private static final Pattern URL = Pattern.compile("(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'*+,;=%]+");

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
		// 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 收起软键盘 */
	public static void collapseSoftInputMethod(Context context) {
		// getCurrentFocus needs an Activity, so any other context does nothing.
		if (!(context instanceof Activity)) {
			return;
		}
		View focus = ((Activity) context).getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 弹出软键盘 */
	public static boolean showSoftInputMethod(Context context, EditText editText) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** 把文字中的表情文字，如"(smile)"，换成表情图 */
	public static SpannableStringBuilder getStr(Context context, String text) {
		// A null text gives an empty builder rather than an exception.
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		Matcher matcher = EMOTION.matcher(builder);
		int size = dip2px(context, 20);
		while (matcher.find()) {
			// The key is the whole match, parentheses included; codes missing from the map stay as
			// plain text.
			EmotionInfo info = FriendApplication.emotionsMap.get(matcher.group());
			if (info == null) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(info.mResourceId);
			drawable.setBounds(0, 0, size, size);
			builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/** 表情之外，把网址变成可点的链接 */
	public static SpannableStringBuilder hyperlink(Context context, String text) {
		// Emotion spans are set first, so the returned builder carries both the image spans and
		// the link spans.
		SpannableStringBuilder builder = getStr(context, text);
		Matcher matcher = URL.matcher(builder);
		while (matcher.find()) {
			String url = matcher.group();
			builder.setSpan(new URLSpan(url.startsWith("www.") ? "http://" + url : url), matcher.start(),
					matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	/** 毫秒时间 -> yyyy-MM-dd HH:mm */
	public static String timeFormat(Context context, long time) {
		// A new formatter is made on each call, so callers on different threads never share one.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}

	/** 毫秒时间 -> MM月dd日 HH:mm */
	public static String timeFormat2(Context context, long time) {
		return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
	}

	public static String combineTime(String begin, String end) {
		return begin + " - " + end;
	}

	/** "yyyy-MM-dd HH:mm" -> 秒 */
	public static String getTime(String time) {
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
			// Milliseconds are divided by 1000 to give seconds as a string. Any parse failure,
			// including a null input, gives "0".
			return String.valueOf(date.getTime() / 1000);
		} catch (Exception e) {
			return "0";
		}
	}

	/** 已上传的百分比 */
	public static double formatProgress(int size, long total) {
		// A total of zero or less gives 0 instead of dividing by it. Otherwise, for example, 512
		// of 2048 gives 25.0.
		if (total <= 0) {
			return 0;
		}
		return size * 100.0 / total;
	}

	public static boolean checkSDCardStatus() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 把一个视图画成图片 */
	public static Bitmap getViewBitmap(View view) {
		// A view that has not been laid out has zero size, and createBitmap rejects zero
		// dimensions, so the bitmap is at least 1×1.
		int width = view.getWidth() > 0 ? view.getWidth() : 1;
		int height = view.getHeight() > 0 ? view.getHeight() : 1;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
