/* Stand-in for the Tencent X5 (TBS) SDK, not served on Maven Central: the stand-in WebView runs on the
   platform WebView, so there is never an X5 core to download. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class TbsDownloader {
    public static boolean needDownload(Context context, boolean isOverSea) {
        return false;
    }
}
