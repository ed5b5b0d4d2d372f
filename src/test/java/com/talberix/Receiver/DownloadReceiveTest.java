/*
 * Drives a web page's download through WebViewActivity. The view's download listener raises a
 * confirm dialog, and accepting it queues a DownloadManager request. Completion broadcasts are
 * then sent by hand: one for another id must show no toast, the matching id shows one naming the
 * saved pdf, and a repeat of that id shows nothing more.
 */
package com.talberix.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.talberix.R;
import com.talberix.xkfriendclient.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// entry point: download completion receiver (DownloadReceive, registered by DownloadUtils.downloadFile from the web page)
@RunWith(RobolectricTestRunner.class)
public class DownloadReceiveTest {

	/**
	 * The main looper is drained so that a registered receiver has run before the caller counts
	 * toasts.
	 */
	private static void complete(Application app, long id) {
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFinishedDownloadIsToldOnceOtherDownloadsAreIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, WebViewActivity.class).putExtra("tag_webviewurl", "http://127.0.0.1:1/pages/files.htm");
		// setup brings the activity to resumed, so its WebView and the listener it installed exist
		// before the listener is called directly below with a 1024-byte PDF.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webview);
		shadowOf(web.getView()).getDownloadListener()
				.onDownloadStart("http://127.0.0.1:1/files/rules.pdf", "", "", "application/pdf", 1024);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The request is queued only after the positive button is pressed; idling lets the click's
		// work run.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Cursor queued = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		assertTrue("nothing queued", queued.moveToFirst());
		// This takes the id of the first queued row, the download that the confirm click started.
		long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
		// This baseline keeps any earlier toasts out of the counts that follow.
		int toasts = ShadowToast.shownToastCount();

		// An id one past the queued one, e.g. 8 when 7 was queued, stands for another download and
		// must be ignored.
		complete(app, id + 1);
		assertEquals(toasts, ShadowToast.shownToastCount());
		complete(app, id);
		// The saved name is digits followed by .pdf, so the pattern accepts any number.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("\\d+\\.pdf已下载到download目录"));
		// A second completion for the same id checks that the receiver does not answer twice.
		complete(app, id);
		assertEquals("the receiver is gone after its download", toasts + 1, ShadowToast.shownToastCount());
	}
}
