/*
 * Opens WebViewActivity with a URL and title, then inspects its web view through the shadow: the
 * URL loaded, the shares script bridge, the chrome client and the javascript: URLs the screen
 * loads to answer the page. Bridge methods are called by reflection, mostly from a background
 * thread as a page would call them. The main looper is then idled so that work they post to the UI
 * runs before the assertions. The tests cover share info showing the share button, the city query
 * added to the guide URL, the location prompt, a picked picture going back to the script, and a
 * page with no share info.
 */
package com.talberix.xkfriendclient.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.talberix.R;
import com.talberix.testing.Pictures;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** S1: the web page screen loads the page it is given and offers sharing once the page hands over its share info. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * Only the URL differs between tests; the title is always the same.
	 */
	private WebViewActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("tag_webviewurl", url);
		intent.putExtra("tag_webviewtitle", "活动");
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private static ShadowWebView shadowWeb(WebViewActivity page) {
		com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webview);
		return shadowOf(web.getView());
	}

	@Test
	public void pageSharesWhatItsScriptHandsOver() throws Exception {
		WebViewActivity page = open("127.0.0.1:1/pages/event.htm");
		ShadowWebView web = shadowWeb(page);
		// a URL without scheme is loaded over http
		assertEquals("http://127.0.0.1:1/pages/event.htm", web.getLastLoadedUrl());

		Object shares = web.getJavascriptInterface("shares");
		assertNotNull("JS interface shares not registered", shares);
		Method getShareInfo = shares.getClass().getMethod("getShareInfo", String.class);
		TextView share = page.findViewById(R.id.rightTv);
		share.setVisibility(View.GONE); // so that only the share info can show it
		// the page calls its bridge on the WebView's own thread, not on the main one
		UiWait.offMainThread(() -> getShareInfo.invoke(shares,
				"{\"shareInfo\":\"快来参加\",\"shareUrl\":\"http://127.0.0.1:1/e\",\"shareImgUrl\":\"\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The button is visible again only because getShareInfo showed it.
		assertEquals(View.VISIBLE, share.getVisibility());

		share.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no share choice", dialog);
		assertTrue(dialog.isShowing());
		// Five share choices, the same count as on the news page.
		assertEquals(5, dialog.getListView().getAdapter().getCount());
	}

	@Test
	public void cityGuideGetsTheCityAsItsQuery() {
		WebViewActivity page = open("portal.example/Service/ZlylWap/tongGuide");
		// The guide path gains a cityId query; the test expects the value 0.
		assertEquals("http://portal.example/Service/ZlylWap/tongGuide?cityId=0", shadowWeb(page).getLastLoadedUrl());
	}

	@Test
	public void pageGetsTheLocationOnlyWhenTheUserAllowsIt() {
		WebViewActivity page = open("http://127.0.0.1:1/pages/map.htm");
		final List<Boolean> answers = new ArrayList<>();
		// The callback records each answer, so the test can see that nothing is decided before the
		// dialog is answered.
		shadowWeb(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:1",
				(origin, allow, retain) -> answers.add(allow));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("answered before the user was asked", answers.isEmpty());
		// Refusing in the dialog answers false, and no location is granted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList(false), answers);
	}

	@Test
	public void pictureThePagePickedGoesBackToItsScript() throws Exception {
		WebViewActivity page = open("http://127.0.0.1:1/pages/upload.htm");
		Object shares = shadowWeb(page).getJavascriptInterface("shares");
		// openAndroidPicture starts a pick for result, called off the main thread like a real
		// bridge call.
		UiWait.offMainThread(() -> shares.getClass().getMethod("openAndroidPicture").invoke(shares));
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// A 30x20 PNG filled with one colour, so any pixel checked should have that colour.
		File picture = Pictures.write(new File(page.getCacheDir(), "picked.png"), 30, 20, 0xff3366cc, Bitmap.CompressFormat.PNG);
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		String call = shadowWeb(page).getLastLoadedUrl();
		// The picture goes back as a single javascript: URL calling getcallpic with the base64
		// text in quotes; a line break would split the script, so the test checks there is none.
		assertTrue(call, call.startsWith("javascript:getcallpic('") && call.endsWith("')") && !call.contains("\n"));
		// The base64 sits between the prefix and the last two characters (quote and parenthesis);
		// NO_WRAP decodes the single-line text.
		byte[] png = Base64.decode(call.substring("javascript:getcallpic('".length(), call.length() - 2), Base64.NO_WRAP);
		Bitmap sent = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(30, sent.getWidth());
		// Width 30 and the fill colour at (5, 5) show that the picked picture came back.
		assertEquals(0xff3366cc, sent.getPixel(5, 5));
	}

	@Test
	public void pageWithoutShareInfoCannotBeShared() {
		WebViewActivity page = open("http://127.0.0.1:1/pages/plain.htm");
		page.findViewById(R.id.rightTv).performClick();
		// With no share info from the page, the button shows a toast instead of the choice dialog.
		assertEquals("此页面暂时不能分享", ShadowToast.getTextOfLatestToast());
	}
}
