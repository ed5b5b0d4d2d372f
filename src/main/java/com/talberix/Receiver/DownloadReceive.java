/*
 * Shows a toast when the DownloadManager download whose id it was built with finishes, then
 * unregisters itself from the application context.
 */
package com.talberix.Receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talberix.util.ToastManger;

/**
 * 监听一次DownloadManager下载（DownloadUtils.downloadFile），完成后提示并注销自己
 */
public class DownloadReceive extends BroadcastReceiver {
    private final long mDownloadId;
    private final String mFileName;

    public DownloadReceive(long downloadId, String fileName) {
        mDownloadId = downloadId;
        mFileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads, or ones without the id extra (read here as -1), are
        // ignored and leave the receiver registered.
        if (id != mDownloadId) {
            return;
        }
        ToastManger.showToastOfDefault(context, mFileName + "已下载到download目录");
        context.getApplicationContext().unregisterReceiver(this);
    }
}
