/* Stand-in for the Baidu Push SDK, not served on Maven Central: the push service, in the app's process. startWork
   binds at once (no key is checked) with an app id, user id and numeric channel id of its own making and hands the
   result to the app's receiver (the manifest's, by the actions of PushConstants) as the service's broadcast. While
   bound, handMessage and handNotification stand for what the push server sends: a message reaches onMessage; a
   notification is shown and its tap reaches onNotificationClicked. stopWork ends the binding (onUnbind). */
package com.baidu.android.pushservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static boolean bound;

    public static void startWork(Context context, int loginType, String apiKey) {
        bound = true;
        context.sendBroadcast(toReceiver(context, PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, "method_bind")
                .putExtra("appid", "1").putExtra("user_id", "700000000000000001")
                .putExtra("channel_id", "3600000000000000001").putExtra("request_id", "1"));
    }

    public static void stopWork(Context context) {
        bound = false;
        context.sendBroadcast(toReceiver(context, PushConstants.ACTION_RECEIVE).putExtra(PushConstants.EXTRA_METHOD, "method_unbind")
                .putExtra("request_id", "2"));
    }

    /** A message the push server sends to this device. */
    public static void handMessage(Context context, String message, String customContent) {
        if (bound) {
            context.sendBroadcast(toReceiver(context, PushConstants.ACTION_MESSAGE)
                    .putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message).putExtra(PushConstants.EXTRA_EXTRA, customContent));
        }
    }

    /** A notification the push server sends to this device: shown, and its tap goes to the receiver. */
    public static void handNotification(Context context, String title, String description, String customContent) {
        if (bound) {
            Intent click = toReceiver(context, PushConstants.ACTION_RECEIVER_NOTIFICATION_CLICK)
                    .putExtra(PushConstants.EXTRA_NOTIFICATION_TITLE, title)
                    .putExtra(PushConstants.EXTRA_NOTIFICATION_CONTENT, description).putExtra(PushConstants.EXTRA_EXTRA, customContent);
            Notification notification = new Notification.Builder(context).setContentTitle(title).setContentText(description)
                    .setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT)).build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(title, 0, notification);
        }
    }

    private static Intent toReceiver(Context context, String action) {
        return new Intent(action).setPackage(context.getPackageName());
    }
}
