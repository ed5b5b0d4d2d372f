package com.talberix.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Listens for incoming SMS (android.provider.Telephony.SMS_RECEIVED, registered by the sign-up
 * screens while they wait for a verification code) and hands the text of each message on to the
 * listener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	/** Gets the text of an incoming SMS. */
	public interface MessageListener {
		void onReceived(String message);
	}

	private MessageListener mMessageListener;

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		mMessageListener = messageListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mMessageListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		// A long message arrives in several pdus; their bodies make up the text.
		SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
		if (messages == null || messages.length == 0) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : messages) {
			if (message != null) {
				text.append(message.getMessageBody());
			}
		}
		mMessageListener.onReceived(text.toString());
	}
}
