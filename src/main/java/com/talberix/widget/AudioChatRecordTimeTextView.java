/*
 * A TextView that counts whole seconds. starTimeIncreased runs a Timer that fires every second,
 * and a Handler created on the constructing thread shows the count followed by a double quote.
 * Once the count passes sunTime, the listener is told and counting stops, with the count reset to
 * 0.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talberix.interfacelistener.AudioChatRecordTimeListener;
import com.talberix.util.MusicLog;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class AudioChatRecordTimeTextView extends TextView {
	/**
	 * Volatile, and changed only under the instance lock, because the Timer thread writes it while
	 * the Handler thread reads it.
	 */
	private volatile int count=0;
	private int sunTime;
	public AudioChatRecordTimeListener mAudioChatRecordTimeListener;
	private Timer timer;
	private Timer runningTimer;
	private Handler handler;


	public AudioChatRecordTimeTextView(Context context) {
		super(context);
		init();
	}
	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public AudioChatRecordTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	private void init()
	{
		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg) 
			{
				super.handleMessage(msg);
				MusicLog.printLog(""+count);
				switch(msg.what)
				{
				case 0:
					setText(String.valueOf(count)+"\"");
					break;
				case 1:
					// The listener runs before the stop, so it can still read the final count
					// through getTimeProgress.
					doListener();
					stopTimeIncreased();
					break;
				}
			};
		};
	}
	protected void doListener()
	{
		if(mAudioChatRecordTimeListener!=null){
			mAudioChatRecordTimeListener.onTimereached();
		}
	}
	public int getSunTime() {
		return sunTime;
	}
	public int getTimeProgress() {
		return count;
	}
	public void setOnAudioChatRecordTimeListener(
			AudioChatRecordTimeListener audioChatRecordTimeListener) {
		this.mAudioChatRecordTimeListener = audioChatRecordTimeListener;
	}
	public void setSunTime(int sunTime) {
		this.sunTime = sunTime;
	}
	public void starTimeIncreased()
	{
		timer = new Timer();
		final Timer current = timer;
		synchronized (this) {
			runningTimer = current;
		}
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Message msg = new Message();
				synchronized (AudioChatRecordTimeTextView.this) {
					// A tick from a timer that has been stopped or replaced finds runningTimer
					// changed and does nothing, so a late task cannot raise a newer count.
					if(runningTimer!=current){
						return;
					}
					count=count+1;
					// With sunTime 60, ticks 1 to 60 show 1" to 60"; the 61st tick, about 61 s in,
					// sends message 1 instead.
					if(count<=sunTime){
						msg.what=0;
					}else
					{
						msg.what=1;
					}
				}
				handler.sendMessage(msg);
			}
		}, 1000,1000);
	}
	public synchronized void stopTimeIncreased()
	{
		// Requires starTimeIncreased to have run first, since timer is created only there.
		count=0;
		runningTimer=null;
		timer.cancel();
	}

}
