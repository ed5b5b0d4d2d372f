/*
 * Input bar for a chat screen: it inflates ease_chat_input_menu into itself, sends the typed text
 * when the send button is tapped, and forwards touches on the hold-to-talk button. Both actions go
 * to the one ChatInputMenuListener; until it is set, nothing is sent and touches are not consumed.
 */
package com.talberix.xkfriendclient.activity.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talberix.R;

/**
 * 聊天输入栏：文字输入与发送，按住说话
 */
public class ChatInputMenu extends LinearLayout {
	private EditText editText;
	private ChatInputMenuListener listener;

	public ChatInputMenu(Context context) {
		this(context, null);
	}

	public ChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ease_chat_input_menu, this);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = editText.getText().toString();
				// Only emptiness is checked, so text made only of spaces is still sent. The box is
				// cleared after the text was read and before the listener runs.
				if (listener != null && !TextUtils.isEmpty(content)) {
					editText.setText("");
					listener.onSendMessage(content);
				}
			}
		});
		findViewById(R.id.btn_press_to_speak).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false without a listener leaves ACTION_DOWN unconsumed, so the button
				// gets no further events of that gesture.
				return listener != null && listener.onPressToSpeakBtnTouch(v, event);
			}
		});
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public interface ChatInputMenuListener {
		/** 发送文字 */
		void onSendMessage(String content);

		/** 按住说话按钮的触摸事件 */
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
	}
}
