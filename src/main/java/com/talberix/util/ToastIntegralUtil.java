/*
 * Short on-screen notices when points are earned or the user levels up. Text toasts report points,
 * and a centred image toast shows the new level.
 */
package com.talberix.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 获得积分、升级时的提示
 */
public class ToastIntegralUtil {

    /** 操作成功的提示，积分大于0时带上“积分+score” */
    public static void showShortToast(Context context, String message, String score) {
        String text = message;
        // score is parsed only for this check. Non-numeric, null or zero scores show the bare
        // message, while a positive score is appended as the original text.
        if (StringUtil.parseLongStr(score) > 0) {
            text = message + "，积分+" + score;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** 每日任务获得积分的提示，如“每日签到 积分+5” */
    public static void showDayToast(Context context, String score, String opName) {
        // Without an operation name, only the points part is shown.
        String text = (TextUtils.isEmpty(opName) ? "" : opName + " ") + "积分+" + score;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 用户升级的提示：居中显示服务端给出的等级图片 */
    public static void showUserLevelToast(Context context, String levelImageUrl) {
        // The application context keeps the view and toast from holding an Activity.
        ImageView imageView = new ImageView(context.getApplicationContext());
        imageView.setAdjustViewBounds(true);
        // adjustViewBounds with a 240dp maximum width scales large level images down while keeping
        // their aspect ratio.
        imageView.setMaxWidth(Util.dip2px(context, 240));
        // Loading is asynchronous, so the toast may appear before the picture arrives.
        ImageLoader.getInstance().displayImage(levelImageUrl, imageView);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(imageView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
