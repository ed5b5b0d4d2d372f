/*
 * Records a voice message while the hold-to-talk button is held and shows a centred hint
 * meanwhile. The button's touch events come through onPressToSpeakBtnTouch: pressing starts an AMR
 * recording into the app's voice folder, moving above the button changes the hint, and lifting
 * either hands the file to the callback or deletes it. The view is shown only while a recording
 * runs.
 */
package com.talberix.xkfriendclient.activity.im.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talberix.util.ToastManger;

import java.io.File;

/**
 * 按住说话时显示的录音框：松开发送，上滑取消
 */
public class VoiceRecorderView extends RelativeLayout {
	private TextView hintView;
	private MediaRecorder recorder;
	private String voiceFilePath;
	private long startTime;

	public VoiceRecorderView(Context context) {
		this(context, null);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hintView = new TextView(context);
		hintView.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(hintView, params);
		setVisibility(View.INVISIBLE);
	}

	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setPressed(true);
				startRecording();
				return true;
			case MotionEvent.ACTION_MOVE:
				// getY is relative to the button, so a negative value means the finger is above
				// its top edge.
				hintView.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				if (event.getY() < 0) {
					discardRecording();
				} else {
					int length = stopRecording();
					// Seconds are whole and truncated, so 0.8 s gives 0 and is rejected, while 1.9
					// s counts as 1.
					if (length < 1) {
						ToastManger.showToastInUiThread(getContext(), "录音时间太短");
					} else if (callback != null && voiceFilePath != null) {
						callback.onVoiceRecordComplete(voiceFilePath, length);
					}
				}
				return true;
			default:
				// Any other action, such as ACTION_CANCEL, throws the recording away and returns
				// false.
				discardRecording();
				return false;
		}
	}

	private void startRecording() {
		File dir = new File(getContext().getFilesDir(), "voice");
		dir.mkdirs();
		// The file is named by the current time in milliseconds, so each recording gets its own
		// file.
		voiceFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		hintView.setText("手指上滑，取消发送");
		setVisibility(View.VISIBLE);
		startTime = SystemClock.elapsedRealtime();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(voiceFilePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			releaseRecorder();
			// On failure the partial file and the path are dropped, and the send step checks for
			// that null path.
			new File(voiceFilePath).delete();
			voiceFilePath = null;
		}
	}

	/** 结束录音，返回秒数 */
	private int stopRecording() {
		setVisibility(View.INVISIBLE);
		releaseRecorder();
		// The length is measured from elapsed realtime since startRecording, so wall-clock changes
		// do not affect it.
		return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
	}

	private void discardRecording() {
		stopRecording();
		if (voiceFilePath != null) {
			new File(voiceFilePath).delete();
		}
	}

	private void releaseRecorder() {
		if (recorder != null) {
			try {
				// stop can throw, for example when almost nothing was recorded; release still runs
				// after it.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	public interface EaseVoiceRecorderCallback {
		/** 录音完成：文件路径，时长(秒) */
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}
}
