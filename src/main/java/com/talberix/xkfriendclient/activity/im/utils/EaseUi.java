/*
 * Posts a status-bar notification for an incoming chat message. One shared instance keeps the
 * application context, and init must run before getNoticeMessage or onNewMsg is used, since the
 * context and the NoticeMessage are both set there and are null until then.
 */
package com.talberix.xkfriendclient.activity.im.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talberix.R;

/**
 * 聊天界面的全局部分：新消息到达时在通知栏提醒
 */
public class EaseUi {
	private static final String CHANNEL_ID = "chat";
	/**
	 * A fixed id, so each new message replaces the previous notification instead of adding
	 * another.
	 */
	private static final int NOTIFY_ID = 0x1001;
	private static EaseUi instance;

	private Context mContext;
	private NoticeMessage mNoticeMessage;

	public static synchronized EaseUi getInstace() {
		if (instance == null) {
			instance = new EaseUi();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context is kept so that the long-lived singleton does not hold an
		// activity.
		mContext = context.getApplicationContext();
		mNoticeMessage = new NoticeMessage();
	}

	public NoticeMessage getNoticeMessage() {
		return mNoticeMessage;
	}

	/** 新消息提醒 */
	public class NoticeMessage {
		public void onNewMsg(EMMessage message) {
			// Bodies that are not text show a generic placeholder instead of their content.
			String text = message.getBody() instanceof EMTextMessageBody
					? ((EMTextMessageBody) message.getBody()).getMessage() : "[新消息]";
			NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			// From API 26 a notification must belong to a channel, so the channel is registered
			// before the builder is made with its id.
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天",
						NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(mContext, CHANNEL_ID);
			} else {
				builder = new Notification.Builder(mContext);
			}
			Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
			// The title is the sender's IM name from getFrom.
			builder.setSmallIcon(R.drawable.icon).setContentTitle(message.getFrom()).setContentText(text)
					.setAutoCancel(true);
			// getLaunchIntentForPackage can return null; in that case the notification has no tap
			// action.
			if (intent != null) {
				builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
			manager.notify(NOTIFY_ID, builder.build());
		}
	}
}
