/*
 * Drives the recording popup of AudioChatMicView through numbered states passed to setMicState.
 * The normal state shows the popup and starts a 60-second counter, and its limit callback switches
 * to the time-out look. The too-short and short-delete states show their look and, 300 ms later,
 * move on to the end state, which hides the popup. That delayed step runs on a Timer thread and
 * comes back through a Handler, so setMicState must be called on a thread with a Looper.
 */
package com.talberix.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.talberix.R;
import com.talberix.interfacelistener.AudioChatRecordTimeListener;
import com.talberix.util.MusicLog;

import java.util.Timer;
import java.util.TimerTask;

public class AudioChatMic extends AudioChatMicView{

	public static final int micStateNormol=1;
	public static final int micStateDel=3;
	public static final int micStateEnd=2;
	public static final int micStateTimeOut=4;
	public static final int micStateReNormol=5;
	public static final int micStateShort=6;
	public static final int micStateShortDel=7;
	private static boolean micLock;
	/**
	 * mtimer and mDeltimer hold the pending 300 ms timers of the two short states, so
	 * stopTimeShort can cancel them.
	 */
	public Timer mtimer=null;
	public Timer mDeltimer=null;
	public AudioChatMic(View popView, int width, int height,
			ViewGroup root) {
		super(popView, width, height, root);
	}
	
	public void setMicState(int micState)
	{
		switch (micState) {
		case micStateNormol:
			popView.findViewById(R.id.chat_voice_value).setVisibility(View.VISIBLE);
			settipTextVisible(true);
			settipText("滑动至此可取消发送");
			setAudioChatMicViewBg();
			setAudioChatMicViewVisible(true);
			setRecordTimeVisible(true);
			// The text is reset to 0" here because the counter only writes on its first tick, one
			// second later.
			getRecordTime().setText("0\"");
			setSumTime(60);
			startRecordTime();
			// Fires once the count passes 60; it keeps the popup open and only changes its look,
			// image and tip.
			setOnTimeReachListener(new AudioChatRecordTimeListener() {
				
				@Override
				public void onTimereached() {
					setTimeOutState(true);
					setRecordTimeVisible(false);
					setMicMax();
					settipText("语音最长为60\"");
				}
			});
			setMicBgCancelState(false);
			break;
		case micStateEnd:
			setAudioChatMicViewVisible(false);
			MusicLog.printLog("ff");
			// The shared static volume is zeroed so the next show starts with an empty bar.
			AudioChatMicView.setVolume(0);
			setTimeOutState(false);
			setMicBgCancelState(false);
			break;
		case micStateDel:
			setMicDel();
			setHideChatAudioBg();
			setRecordTimeVisible(true);
			settipText("松开取消发送");
			update();
			break;
		case micStateTimeOut:
			setMicBgCancelState(true);
			setMicMax();
			setRecordTimeVisible(false);
			settipText("语音最长为60\"");
			settipTextVisible(true);
			break;
		case micStateReNormol:
			setMicBgCancelState(false);
			settipTextVisible(true);
			setMic();
			setRecordTimeVisible(true);
			settipText("滑动至此可取消发送");
			break;
		case micStateShort:
			mtimer = new Timer();
			setMicBgCancelState(true);
			setMicMin();
			setRecordTimeVisible(false);
			settipText("录音时间太短");
			settipTextVisible(true);
			// Created on the calling thread, so the end transition it triggers runs there and not
			// on the Timer thread.
			Handler handDelay=new Handler()
			{
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what==1)
					{
						if(mtimer!=null)
						mtimer.cancel();
						setMicState(micStateEnd);
						
					}
				};
			};
			mtimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg=new Message();
					msg.what=1;
					// Clearing queued messages of type 1 leaves at most one end transition pending
					// on this handler.
					handDelay.removeMessages(1);
					handDelay.sendMessage(msg);
				}
			}, 300);
			break;
		case micStateShortDel:
			mDeltimer = new Timer();
			setMicDel();
			  setRecordTimeVisible(false);
			  settipText("松开取消发送");
			update();
			Handler handDelayDel=new Handler()
			{
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(msg.what==1)
					{
						
						mDeltimer.cancel();
						setMicState(micStateEnd);
						
					}
				};
			};
			mDeltimer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg=new Message();
					msg.what=1;
					handDelayDel.sendMessage(msg);
				}
			}, 300);
		default:
			break;
			
		}
	}
	
	/**
	 * Cancelling within the 300 ms stops the automatic move to the end state; after that the
	 * cancel has no effect.
	 */
	public void stopTimeShort(){
		if(mtimer!=null)
		mtimer.cancel();
		if(mDeltimer!=null)
		mDeltimer.cancel();
	}

}
