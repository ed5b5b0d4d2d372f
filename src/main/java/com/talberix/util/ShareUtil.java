/*
 * Shares content to five social platforms through the Umeng SDK. share shows a chooser whose item
 * index maps onto one of five shareTo wrappers. Every path builds its ShareAction only from an
 * Activity and attaches a ResultListener that toasts the outcome. The static type and
 * backShareListen are shared by all shares, so a success calls the listener only while type is 1,
 * read when the platform reports back. shareTo attaches title, text, link and the best available
 * image.
 */
package com.talberix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.talberix.datastructure.ShareData;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 分享到微信、朋友圈、QQ、QQ空间、新浪微博（友盟），以及第三方登录用的友盟接口。
 * type 1: a successful share is reported to the BackShareListen.
 */
public class ShareUtil {
    /**
     * The order must match the switch in share: index 0 is WeChat friends and index 4 is Sina
     * Weibo.
     */
    private static final String[] PLATFORM_NAMES = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    /**
     * Shared by every share: 1 enables the success callback, and any other value disables it.
     */
    private static int type;
    /**
     * Kept until replaced; setBackShareListen is its only setter and also sets type.
     */
    private static BackShareListen backShareListen;

    /** 分享成功的回调 */
    public interface BackShareListen {
        void completeShare();
    }

    public static void initShareConfig(Context context) {
        // Resets type to 0, which turns the success callback off.
        initShareConfig(context, 0);
    }

    public static void initShareConfig(Context context, int type) {
        ShareUtil.type = type;
        // Fetching the instance initialises the Umeng share API with this context before any
        // share.
        UMShareAPI.get(context);
    }

    public static void setType(int type) {
        ShareUtil.type = type;
    }

    public static void setBackShareListen(BackShareListen listen, int type) {
        backShareListen = listen;
        ShareUtil.type = type;
    }

    public static UMShareAPI getUMShareAPI(Context context) {
        return UMShareAPI.get(context);
    }

    public static UMSocialService getController(Context context) {
        return UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /** 选择平台后分享 */
    public static void share(final Context context, final ShareData data) {
        new AlertDialog.Builder(context).setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                shareToWeiXin(data, context);
                                break;
                            case 1:
                                shareToWeiXinCircle(data, context);
                                break;
                            case 2:
                                shareToQq(data, context);
                                break;
                            case 3:
                                shareToQzone(data, context);
                                break;
                            // The default branch catches index 4, the last item.
                            default:
                                shareToSina(data, context);
                                break;
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static void shareToWeiXin(ShareData data, Context context) {
        shareTo(SHARE_MEDIA.WEIXIN, data, context);
    }

    public static void shareToWeiXinCircle(ShareData data, Context context) {
        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, data, context);
    }

    public static void shareToQq(ShareData data, Context context) {
        shareTo(SHARE_MEDIA.QQ, data, context);
    }

    public static void shareToQzone(ShareData data, Context context) {
        shareTo(SHARE_MEDIA.QZONE, data, context);
    }

    public static void shareToSina(ShareData data, Context context) {
        shareTo(SHARE_MEDIA.SINA, data, context);
    }

    /** 把本地图片分享给微信好友 */
    public static void sharePicToWeiXin(String path, Context context) {
        ShareAction action = newAction(SHARE_MEDIA.WEIXIN, context);
        // A non-Activity context gives no action, so the call does nothing.
        if (action != null) {
            action.withMedia(new UMImage(context, new File(path))).share();
        }
    }

    /** 把一段文字分享给微信好友 */
    public static void shareTextToWeiXin(String text, Context context) {
        ShareAction action = newAction(SHARE_MEDIA.WEIXIN, context);
        if (action != null) {
            action.withText(text).share();
        }
    }

    private static void shareTo(SHARE_MEDIA platform, ShareData data, Context context) {
        ShareAction action = newAction(platform, context);
        // Nothing is shared and no toast appears when the context is not an Activity or data is
        // null.
        if (action == null || data == null) {
            return;
        }
        // Title, text and link are always set; only the image is optional.
        action.withTitle(data.getTitle()).withText(data.getContent()).withTargetUrl(data.getUrl());
        UMImage image = getImage(context, data);
        if (image != null) {
            action.withMedia(image);
        }
        action.share();
    }

    /** 友盟的分享需要从Activity发起 */
    private static ShareAction newAction(SHARE_MEDIA platform, Context context) {
        // ShareAction needs an Activity; for any other context null is returned and callers skip
        // the share.
        if (!(context instanceof Activity)) {
            return null;
        }
        return new ShareAction((Activity) context).setPlatform(platform).setCallback(new ResultListener(context));
    }

    /** 本地图片优先，否则用网络图片 */
    private static UMImage getImage(Context context, ShareData data) {
        // A local path wins only if the file exists. A stale local path with a web URL falls
        // through to the URL, and with neither the share has no image.
        if (!TextUtils.isEmpty(data.getLocalImgPath()) && new File(data.getLocalImgPath()).exists()) {
            return new UMImage(context, new File(data.getLocalImgPath()));
        }
        if (!TextUtils.isEmpty(data.getImgPath())) {
            return new UMImage(context, data.getImgPath());
        }
        return null;
    }

    /**
     * One listener is created per share. It keeps the context only for toasts and reads the static
     * type and listener at callback time, not at share time.
     */
    private static class ResultListener implements UMShareListener {
        private final Context context;

        ResultListener(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastManger.showToastOfDefault(context, "分享成功");
            // Both values are read when success is reported, so the most recently set listener is
            // the one called.
            if (type == 1 && backShareListen != null) {
                backShareListen.completeShare();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A null throwable gives the plain failure text; otherwise its message is appended.
            ToastManger.showToastOfDefault(context, t == null ? "分享失败" : "分享失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastManger.showToastOfDefault(context, "分享已取消");
        }
    }
}
