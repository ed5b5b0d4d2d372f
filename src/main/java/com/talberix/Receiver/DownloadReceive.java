package com.talberix.Receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talberix.util.ToastManger;

/**
 * Waits for one download started by DownloadUtils (DownloadManager.ACTION_DOWNLOAD_COMPLETE with
 * its id), tells the user where the file went and stops listening.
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
		if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) {
			return;
		}
		ToastManger.showToastOfDefault(context, "下载完成：download/" + mFileName);
		context.getApplicationContext().unregisterReceiver(this);
	}
}
