/*
 * Opens WebViewJavaActivity with the extras a headline carries. It checks that the page URL is
 * loaded with http added. It also checks that the share button offers five choices while the share
 * data carries the headline's title and summary.
 */
package com.talberix.xkfriendclient.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.talberix.R;
import com.talberix.xkfriendclient.WebViewJavaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** S2: a headline from the home page opens as a web page that can be shared. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

	@Test
	public void headlineLoadsAndShares() {
		// the extras HomeFragment sets for a headline
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewJavaActivity.class);
		intent.putExtra("tag_webviewtitle", "小区停水通知");
		intent.putExtra("tag_webviewurl", "127.0.0.1:1/news/1.htm");
		intent.putExtra("tag_newsinfo", "明天停水");
		intent.putExtra("tag_userpicurl", "");
		WebViewJavaActivity page = Robolectric.buildActivity(WebViewJavaActivity.class, intent).setup().get();

		com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webview);
		// The loaded URL is read from the shadow of web.getView(); the extra had no scheme and
		// gained http.
		assertEquals("http://127.0.0.1:1/news/1.htm", shadowOf(web.getView()).getLastLoadedUrl());

		page.findViewById(R.id.rightTv).performClick();
		// Idling runs the posted work, so the share dialog exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no share choice", share);
		// The share choice lists five entries.
		assertEquals(5, share.getListView().getAdapter().getCount());
		// the page's own title and summary are what gets shared
		assertEquals("小区停水通知", page.getShareData().getTitle());
		assertEquals("明天停水", page.getShareData().getContent());
	}
}
