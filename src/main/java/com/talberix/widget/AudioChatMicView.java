/*
 * A PopupWindow around a recording view: a mic image, a volume ProgressBar, a tip line and an
 * AudioChatRecordTimeTextView, all looked up once in the constructor from the content view. The
 * current volume lives in a static field that setVolume writes. While the popup is shown, a Timer
 * posts a message every 200 ms to a Handler, which copies that value into the progress bar on the
 * Handler's thread. The setters only swap images, texts and visibilities, and AudioChatMic
 * combines them into states.
 */
package com.talberix.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.interfacelistener.AudioChatRecordTimeListener;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMicView extends PopupWindow{
	/**
	 * The what value of the poller's messages; the Handler ignores any other value.
	 */
	private final int VOLUME_CHANGE_MSG = 3;
	public View popView;
	public ViewGroup root;
	private TextView tipText;
	private boolean micBgCancel =false;
	private boolean timeOutFlag = false;
	private AnimationDrawable waveAnimation;
	private AudioChatRecordTimeTextView recordTime;
	private ProgressBar volumeProgress;
	Timer timer;
	Handler handler;
	private ImageView mic;
	// 录音声音大小
	private static int volume = 0;


	/**
	 * 音频播放的动画效果
	 *
	 */
	public interface animationEventInterface
	{
		public void showMicBackgroundWave();
		public void animationDestory();
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	public AudioChatMicView(View popView, int width, int height, ViewGroup root)
	{
		super(popView, width, height);
		this.popView = popView;
		this.root = root;
		// These lookups expect the popView layout to hold each of these ids, since every setter
		// below uses the fields without a null check.
		mic =  (ImageView) getContentView().findViewById(R.id.chat_background_image);
		volumeProgress = (ProgressBar) getContentView().findViewById(R.id.chat_voice_value);
		tipText=(TextView) getContentView().findViewById(R.id.tv);
		recordTime = (AudioChatRecordTimeTextView) getContentView().findViewById(R.id.chat_talk_recordTime);
		popView.setBackgroundResource(R.drawable.mic_background);
		initHandler();
		// Resets the static volume shared by all instances, so a new popup starts with an empty
		// bar.
		volume=0;
	}

	private void initHandler() {
		if(handler!=null)
		{
			return;
		}
		// Built on the thread that runs the constructor, so messages sent from the Timer thread
		// are handled there and the progress bar is updated only on that thread.
		handler=new Handler()
		{
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch(msg.what)
				{
				case VOLUME_CHANGE_MSG:
					setVolumeProgress();
					break;
				}
			};
		};
	}

	public static void setVolume(int volume) {
		AudioChatMicView.volume = volume;
	}

	private void setVolumeProgress()
	{
		// Reads the static volume at each 200 ms tick, so a caller only needs setVolume and the
		// bar follows within a tick.
		volumeProgress.setProgress(volume);
	}

	public int[] getCoordinates(Activity at)
	{
		// Returns left, right, top and bottom of the popup centered on the screen: a 1080x1920
		// screen and a 400x300 popup give 340, 740, 810 and 1110. Integer halving drops odd
		// pixels.
		int[] coordinates = new int[4];
		int width = getWidth();
		int height = getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		at.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		coordinates[0] = (screenWidth / 2) - (width / 2);
		coordinates[1] = (screenWidth / 2) + (width / 2);
		coordinates[2] = (screenHeight / 2) - (height / 2);
		coordinates[3] = (screenHeight / 2) + (height / 2);
		return coordinates;
	}

	private void voluePorgressing()
	{
		timer = new Timer();
		// The first tick comes at once, then one every 200 ms, until
		// setAudioChatMicViewVisible(false) cancels it.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what=VOLUME_CHANGE_MSG;
				handler.sendMessage(msg);
			}
		}, 0,200);
	}

	public ImageView getMic() {
		return mic;
	}

	public AudioChatRecordTimeTextView getRecordTime() {
		return recordTime;
	}
	public boolean getTimeOutState() {
		return timeOutFlag;
	}

	public TextView getTipText() {
		return tipText;
	}

	public void setAudioChatMicViewBg()
	{
		popView.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);
		mic.setBackgroundResource(R.drawable.mic_view);
	}

	public void setAudioChatMicViewVisible(boolean flag)
	{
	 // Only a hidden popup starts the poller, so a repeated show does not start a second Timer. On
	 // hide, the timer is cancelled only while showing, since the Timer exists only after a show.
	 if(flag)
	 {
		 // The volume is polled every 200 ms while the popup shows, from when it is shown until it
		 // is dismissed below.
		 if(!isShowing())
			 voluePorgressing();
		 showAtLocation(root, Gravity.CENTER, 0, 0);
	 }else
	 {
		 if(isShowing())
			 timer.cancel();
		 dismiss();
	 }
	}
	//停止录音时间的计时
	public void setAudioChatRecordTimeTextViewStop()
	{
		recordTime.stopTimeIncreased();
	}
	public void setHideChatAudioBg()
	{
		popView.findViewById(R.id.chat_voice_value).setVisibility(View.GONE);
	}
	public void setMic()
	{
		mic.setBackgroundResource(R.drawable.mic_view);
		popView.findViewById(R.id.chat_voice_value).setVisibility(View.VISIBLE);
	}
	public void setMicBgCancelState(boolean state)
	{
		this.micBgCancel = state;
	}
	public void setMicDel()
	{
		mic.setBackgroundResource(R.drawable.v5_7_chat_waste_button);
	}
	//时间等于60秒的图片和最长时间提示
	public void setMicMax()
	{
		mic.setBackgroundResource(R.drawable.v5_7_chat_sound_short);
		popView.findViewById(R.id.chat_voice_value).setVisibility(View.GONE);
		settipText("语音最长为60\"");	
	}
	//时间太短的提示和短时间图片
	public void setMicMin()
	{
		mic.setBackgroundResource(R.drawable.v5_7_chat_sound_short);
		popView.findViewById(R.id.chat_voice_value).setVisibility(View.GONE);
		settipText("录音时间太短");		
	}
	public void setOnTimeReachListener(AudioChatRecordTimeListener chatRecordTimeListener)
	{
		recordTime.setOnAudioChatRecordTimeListener(chatRecordTimeListener);
	}
	public void setRecordTime(
			AudioChatRecordTimeTextView recordtime) {
		this.recordTime = recordtime;
	}
	public void setRecordTimeVisible(boolean flag)
	{
		if(flag){
			recordTime.setVisibility(View.VISIBLE);
		}else
		{
			recordTime.setVisibility(View.GONE);
		}
	}
	public void setSumTime(int sumTime)
	{
		// Passed on as the number of seconds the time view counts up to before it calls its
		// listener.
		recordTime.setSunTime(sumTime);
	}
	public void setTimeOutState(boolean timeOutState) {
		this.timeOutFlag = timeOutState;
	}
	public void setTipText(TextView tipText) {
		this.tipText = tipText;
	}
	public void settipText(String text)
	{
		tipText.setText(text);
	}
	public void settipTextVisible(boolean flag)
	{
		if(flag){
			tipText.setVisibility(View.VISIBLE);
		}else
		{
			tipText.setVisibility(View.GONE);
		}
	}
	public void startRecordTime()
	{
		// Starts the per-second counter in the time view; it does not reset the shown text, which
		// AudioChatMic sets to 0" beforehand.
		recordTime.starTimeIncreased();
	}

	public void setMic(ImageView mic) {
		this.mic = mic;
	}
}
