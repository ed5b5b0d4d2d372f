/*
 * Builds an AlertDialog with a date picker and a 24-hour time picker, and reports the chosen
 * moment as a start or end time. The constructor's type picks both the title and the listener
 * method that receives the result. setCal can preset the initial moment. Each show fills the
 * pickers from it, or from the current time. The confirm button formats the selection as text and
 * also passes milliseconds derived from that text.
 */
package com.talberix.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talberix.R;
import com.talberix.util.Util;

import java.util.Calendar;

public class DateTimeDialog {
	private DateTimeSelectListener mListener;
	private Context mContext;
	private DatePicker mDatePicker;
	private TimePicker mTimePicker;
	private Dialog mDialog;
	private Calendar cal = null;
	private int mType;
	public DateTimeDialog(Context context, final int type, DateTimeSelectListener listener) {
		mContext = context;
		mType = type;
		mListener = listener;
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		View view = View.inflate(mContext, R.layout.date_time_dialog, null);
		mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
		mTimePicker = (TimePicker) view.findViewById(R.id.time_picker);
		builder.setView(view);
		if (type == 0) {
			builder.setTitle("选取起始时间");
		} else {
			builder.setTitle("选取结束时间");
		}
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1. For example, month index 0, day
				// 5 at 9:07 becomes Y-01-05 09:07.
				sb.append(String.format("%d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth()));
				sb.append(" ");
				sb.append(String.format("%02d:%02d", mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute()));
				if(type == 0){
					// Util.getTime's string result is parsed as a count of seconds and multiplied
					// by 1000 to give milliseconds. A non-numeric result makes Long.parseLong
					// throw NumberFormatException.
					mListener.onBeginSelect(sb.toString(), Long.parseLong(Util.getTime(sb.toString())) * 1000);
				} else {
					mListener.onEndSelect(sb.toString(), Long.parseLong(Util.getTime(sb.toString())) * 1000);
				}
				mDialog.cancel();
			}
		});
		mDialog = builder.create();
	}
	
	/**
	 * Reuses the Calendar once it exists. The new value takes effect only on the next show.
	 */
	public void setCal(long millis) {
		if (cal != null) {
			cal.setTimeInMillis(millis);
		} else {
			cal = Calendar.getInstance();
			cal.setTimeInMillis(millis);
		}
	}
	
	/**
	 * If setCal was never called, the current time is captured once and kept, so later calls to
	 * show reuse that same moment rather than the time of showing.
	 */
	public void show(){
		if(cal == null) {
			cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
		}
		mDatePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), null);
		mTimePicker.setIs24HourView(true);
		mTimePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		mTimePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
		mDialog.show();
	}

	public interface DateTimeSelectListener{
		void onBeginSelect(String time, long millis);
		void onEndSelect(String time, long millis);
	}
}
