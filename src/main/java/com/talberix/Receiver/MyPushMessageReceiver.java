/*
 * Handles callbacks from the Baidu push service: bind and unbind results, tag operations,
 * pass-through messages and notification clicks. A successful bind stores a bound flag and the IDs
 * in InfoSharedPreferences and then registers the device with the server through
 * requestPushBinder, while a successful unbind sets the flag back to false. onMessage reads an
 * integer type from the JSON message, maps it to a MessageType by ordinal and posts a status-bar
 * notification for WUYE, NEWS or AGREE_FRIEND. onNotificationClicked reads the same type from the
 * custom content and opens the matching screen, launching SplashActvity first when
 * isRunningForeground reports the app is not in front. That foreground check combines the
 * running-process importance with the class name of the top task's activity.
 */
package com.talberix.Receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.talberix.R;
import com.talberix.app.App;
import com.talberix.datastructure.MessageType;
import com.talberix.datastructure.PushMessageData;
import com.talberix.http.HttpRequestHelper;
import com.talberix.http.request.BaseHttpRequest;
import com.talberix.http.request.IHttpInvokeListener;
import com.talberix.http.request.URLManger;
import com.talberix.http.request.json.PushBinderRequestJson;
import com.talberix.util.MusicLog;
import com.talberix.widget.InfoSharedPreferences;
import com.talberix.xkfriendclient.SplashActvity;
import com.talberix.xkfriendclient.WebViewActivity;
import com.talberix.xkfriendclient.propertynotice.activity.PropertyNoticeActivity;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 推送消息的处理，包括动作
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * Registers the push device for the logged-in user; with no login info it returns before
     * building a request, so a bind that happens before login is only stored locally by onBind.
     * The server response is only logged, and errors and cancellation are ignored, so a failed
     * registration is not retried from here.
     */
    private void requestPushBinder(long deviceID, String channelID) {
        Log.d(TAG, "requestPushBinder: " + deviceID);
        if (App.getUserLoginInfo() == null) {
            return;
        }
        PushBinderRequestJson data = new PushBinderRequestJson(
                App.getUserLoginInfo().mUserID, deviceID, channelID, 0);
        HttpRequestHelper.startRequest(data, URLManger.getPushDeviceUrl(),
                new IHttpInvokeListener() {

                    @Override
                    public void startHttpRequest(BaseHttpRequest httpRequest,
                                                 String progressMessage) {

                    }

                    @Override
                    public void requestError(BaseHttpRequest httpRequest,
                                             String errorMessage) {

                    }

                    @Override
                    public void completeRequest(BaseHttpRequest httpRequest,
                                                ByteArrayOutputStream resultStream) {
                        Log.d(TAG, "completeRequest: "
                                + resultStream.toString());
                    }

                    @Override
                    public void cancelHttpRequest(BaseHttpRequest httpRequest) {

                    }
                });

    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onBind(android.content.Context, int, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, "onBind: " + responseString);

        // Only errorCode 0 counts as success; on any other code nothing is written, so whatever
        // bind flag was stored earlier stays as it was.
        if (errorCode == 0) {
            // 绑定成功
            InfoSharedPreferences.getSharedPreferences(context).setPushBind(true);
            InfoSharedPreferences.getSharedPreferences(context).setPushInfo(channelId, userId);
            try {
                // The channel ID, parsed to long, is passed as deviceID and userId is passed as
                // channelID. Long.parseLong throws NumberFormatException on a null or non-numeric
                // channelId; the catch only logs it, and because the preferences above are already
                // written, the local bind flag stays true even when no server request is sent.
                requestPushBinder(Long.parseLong(channelId), userId);
            } catch (Exception e) {
                Log.d(TAG, "onBind: " + e.toString());
            }
        }
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onDelTags(android.content.Context, int, java.util.List, java.util.List, java.lang.String)
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        // Tag results are only written to the pushlog log; errorCode is not checked and nothing is
        // stored.
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        MusicLog.printLog("pushlog", responseString);
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onListTags(android.content.Context, int, java.util.List, java.lang.String)
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        MusicLog.printLog("pushlog", responseString);
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onMessage(android.content.Context, java.lang.String, java.lang.String)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Both message and customContentString are logged, but only message is parsed below.
        String messageString = "message----" + message
                + "   customContentString: " + customContentString;
        MusicLog.printLog("pushlog", messageString);
        Log.d(TAG, "onMessage: " + message);

        // Stays null when the message cannot be parsed, and getSummary then yields null, so WUYE
        // and NEWS notifications show no content text.
        JSONObject jsonObject = null;

        // Every parse failure, including a null or non-JSON message, falls back to type 0, which
        // selects the first MessageType constant; fastjson's getIntValue also gives 0 when the
        // "type" key is absent.
        int type;
        try {
            jsonObject = JSON.parseObject(message);
            type = jsonObject.getIntValue("type");
        } catch (Exception e) {
            type = 0;
        }
        // type is used as an ordinal into MessageType.values(), so the server's numbering must
        // follow the enum's declaration order. A value at or past the constant count returns
        // silently; for example, type 7 with five constants posts nothing.
        if (MessageType.values().length <= type) {
            return;
        }
        MessageType messageType = MessageType.values()[type];
        //业务代码执行
        switch (messageType) {

            // WUYE and NEWS both open SplashActvity through a launcher-style intent with
            // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, so tapping the notification brings the app up
            // the way the home screen icon does.
            case WUYE:
                NotificationManager manager1 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.setClass(context, SplashActvity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // Request code 0 with no flags; the three branches build intents that compare
                // equal, so they resolve to the same PendingIntent.
                PendingIntent pendingIntent1 = PendingIntent.getActivity(context.getApplicationContext(), 0, intent1, 0);

                // The notification is built only when SDK_INT is strictly above JELLY_BEAN, so on
                // JELLY_BEAN itself and below this case posts nothing.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // The text comes from baseMessageInfo.summary and is left empty when the
                    // payload lacks it.
                    Notification notification1 = new Notification.Builder(context)
                            .setAutoCancel(true)  //用户触摸时，自动关闭
                            .setContentTitle("物业公告")  //设置标题
                            .setContentText(getSummary(jsonObject))  //消息内容
                            .setContentIntent(pendingIntent1) //打开activity
                            .setSmallIcon(R.drawable.icon) //设置状态栏里面的图标（小图标）
                            .setWhen(System.currentTimeMillis()).build();
                    // All three message types post under ID 3, so a new push notification of any
                    // type replaces the one already shown instead of stacking.
                    manager1.notify(3, notification1);
                }
                break;
            case NEWS:
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification = new Notification();
                notification.icon = R.drawable.icon;
                notification.tickerText = "小区新闻";
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags |= Notification.FLAG_AUTO_CANCEL;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClass(context, SplashActvity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);

                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    Notification notification2 = new Notification.Builder(context)
                            .setAutoCancel(true)  //用户触摸时，自动关闭
                            .setContentTitle("小区新闻")  //设置标题
                            .setContentText(getSummary(jsonObject))  //消息内容
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.drawable.icon) //设置状态栏里面的图标（小图标）
                            .setWhen(System.currentTimeMillis()).build();
                    manager.notify(3, notification2);
                }
                break;
            case AGREE_FRIEND:
                // PushMessageData parses the raw message a second time to get the friend's user
                // name for the content text.
                PushMessageData pushData1 = new PushMessageData(message);
                String name = pushData1.mUserName;
                NotificationManager manager2 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification notification2 = new Notification();
                notification2.icon = R.drawable.icon;
                notification2.tickerText = "好友通过";
                notification2.defaults = Notification.DEFAULT_SOUND;
                notification2.flags |= Notification.FLAG_AUTO_CANCEL;

                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                intent2.setClass(context, SplashActvity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntent pendingIntent2 = PendingIntent.getActivity(context.getApplicationContext(), 0, intent2, 0);
                // The push_agree_friend broadcast is sent before the version check, so receivers
                // of that action get it on every SDK level, even when no notification is posted.
                context.sendBroadcast(new Intent("push_agree_friend"));
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                    // String.format puts the friend's name into the agree_friend_tips string
                    // resource to form the content text.
                    Notification notification3 = new Notification.Builder(context)
                            .setAutoCancel(true)  //用户触摸时，自动关闭
                            .setContentTitle("好友通过")  //设置标题
                            .setContentText(String.format(context.getString(R.string.agree_friend_tips), name))  //消息内容
                            .setContentIntent(pendingIntent2)
                            .setSmallIcon(R.drawable.icon) //设置状态栏里面的图标（小图标）
                            .setWhen(System.currentTimeMillis()).build();
                    manager2.notify(3, notification3);
                }
                break;
            // Any other MessageType is logged above but produces no notification.
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onNotificationArrived(android.content.Context, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        MusicLog.printLog("pushlog", notifyString);
        Log.d(TAG, "onNotificationArrived: " + title + description);
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onNotificationClicked(android.content.Context, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String messageString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, "onNotificationClicked: " + messageString);

        // Both the literal text "null" and an empty or null string count as having no custom
        // content, and the click is ignored.
        if (TextUtils.equals(customContentString, "null")
                || TextUtils.isEmpty(customContentString)) {
            Log.d(TAG, "onNotificationClicked: 点击为空");
            return;
        }
        try {

            if (!TextUtils.isEmpty(customContentString)) {

                JSONObject baseMessageInfo = null;
                int type = 0;
                // A parse failure is swallowed and leaves type 0 and baseMessageInfo null, so the
                // click is then handled as the first MessageType constant.
                try {
                    JSONObject jsonObject = JSON.parseObject(customContentString);
                    baseMessageInfo = jsonObject.getJSONObject("baseMessageInfo");
                    type = jsonObject.getIntValue("type");
                } catch (Exception e) {
                }
                // Same ordinal mapping as onMessage: a type at or past the number of MessageType
                // constants ends the handling without opening anything.
                if (MessageType.values().length <= type) {
                    return;
                }
                MessageType messageType = MessageType.values()[type];

                // mainIntent starts the app from SplashActvity; FLAG_ACTIVITY_NEW_TASK is required
                // on both intents because they are started from the application context rather
                // than from an Activity.
                Intent mainIntent = new Intent();
                mainIntent.setClass(context.getApplicationContext(),
                        SplashActvity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // i is the target screen; for types other than NEWS and WUYE it gets no component,
                // and starting it throws ActivityNotFoundException, which the outer catch logs.
                final Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                switch (messageType) {
                    case NEWS:
                        i.setClass(context.getApplicationContext(),
                                WebViewActivity.class);
                        i.putExtra("tag_webviewtitle", "小区新闻");
                        // When the custom content lacks baseMessageInfo it is null here, and the
                        // getString call throws NullPointerException, which is caught by the outer
                        // catch, so no screen opens.
                        i.putExtra("tag_webviewurl", baseMessageInfo.getString("reqUrl"));
                        break;
                    case WUYE:
                        i.setClass(context.getApplicationContext(),
                                PropertyNoticeActivity.class);
                        break;
                    default:
                        break;
                }
                // When the app is in front only the target opens; otherwise SplashActvity is
                // started first and the target is started immediately after it.
                if (isRunningForeground(context)) {
                    context.getApplicationContext().startActivity(i);
                } else {
                    context.getApplicationContext().startActivity(mainIntent);
                    context.getApplicationContext().startActivity(i);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onNotificationClicked: " + e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onSetTags(android.content.Context, int, java.util.List, java.util.List, java.lang.String)
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        MusicLog.printLog("pushlog", responseString);
    }

    /* (non-Javadoc)
     * @see com.baidu.android.pushservice.PushMessageReceiver#onUnbind(android.content.Context, int, java.lang.String)
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;

        // Unbind results are logged whatever the errorCode; only code 0 changes the stored state.
        MusicLog.printLog("pushlog", responseString);
        // 解绑定成功，设置未绑定flag，
        if (errorCode == 0) {
            InfoSharedPreferences.getSharedPreferences(context).setPushBind(
                    false);
        }
    }

    /**
     * 获取包名
     */
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取当前的Activity
     */
    public String getTopActivityName(Context context) {
        // Only the first running task is queried. A null or empty list (the app has no task)
        // yields null, which isRunningForeground treats as background.
        String topActivityClassName = null;
        ActivityManager activityManager = (ActivityManager) (context
                .getSystemService(android.content.Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            // getClassName returns the fully qualified class name, which isRunningForeground
            // compares against the package name by prefix.
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    /**
     * 判断当前应用的Activity是否在前台
     */
    public boolean isRunningForeground(Context context) {
        String packageName = getPackageName(context);
        // From Android 5.0 the task list holds the app's own task even in the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !isProcessInForeground(context, packageName)) {
            return false;
        }
        // On versions before LOLLIPOP, or once the process check has passed, the answer depends on
        // the top task: its activity class name must start with the package name. For example,
        // com.talberix.xkfriendclient.WebViewActivity matches the package com.talberix, and a null
        // name from an empty task list gives false.
        String topActivityClassName = getTopActivityName(context);
        if (packageName != null && topActivityClassName != null) {
            if (topActivityClassName.startsWith(packageName)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /** The text WUYE and NEWS show: baseMessageInfo.summary, null when the payload lacks it. */
    private static String getSummary(JSONObject jsonObject) {
        // A null jsonObject comes from a failed parse in onMessage; the missing object and the
        // missing key both end in null rather than an exception.
        JSONObject baseInfo = jsonObject == null ? null : jsonObject.getJSONObject("baseMessageInfo");
        return baseInfo == null ? null : baseInfo.getString("summary");
    }

    /**
     * Finds this app's process by an exact match of processName to the package name, and reports
     * true only when that process's importance is IMPORTANCE_FOREGROUND. A null process list or no
     * matching entry yields false, so isRunningForeground then returns false.
     */
    private boolean isProcessInForeground(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager
                .getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (TextUtils.equals(process.processName, packageName)) {
                return process.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

}
