/*
 * Resolves the app's distribution channel once and caches it. getChannel first looks for a zip
 * entry name under META-INF in the installed package. It then tries the UMENG_CHANNEL manifest
 * meta-data, and last the caller's default. Only a found channel is stored in mChannel, so a
 * process without one rescans the package on every call and returns whatever default each caller
 * passes.
 */
package com.talberix.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号：安装包META-INF中channel_开头的文件名（多渠道打包写入），否则清单中的UMENG_CHANNEL，否则默认值
 */
public class ChannelUtil {
    private static final String CHANNEL_PREFIX = "META-INF/channel";

    /**
     * Cached result; it stays null until a non-empty channel has been found.
     */
    private static String mChannel;

    public static String getChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        String channel = getChannelFromApk(context);
        if (TextUtils.isEmpty(channel)) {
            channel = getChannelFromMeta(context);
        }
        if (TextUtils.isEmpty(channel)) {
            return defaultChannel;
        }
        mChannel = channel;
        return mChannel;
    }

    /** META-INF/channel_xxx 中 channel 之后的部分，如 "_360" */
    private static String getChannelFromApk(Context context) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in zip order wins and the prefix is cut off, so
                // "META-INF/channel_360" yields "_360". An entry exactly equal to the prefix
                // yields "", which getChannel treats as not found.
                if (name.startsWith(CHANNEL_PREFIX)) {
                    return name.substring(CHANNEL_PREFIX.length());
                }
            }
        } catch (IOException e) {
            MusicLog.printLog("ChannelUtil", e);
        } finally {
            // The finally block also closes the archive after the early return from inside the
            // loop.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    MusicLog.printLog("ChannelUtil", e);
                }
            }
        }
        return null;
    }

    private static String getChannelFromMeta(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key or a non-String value such as a
            // numeric manifest entry, and then the default applies.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
