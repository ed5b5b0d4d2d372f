package com.talberix.xkfriendclient.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talberix.R;
import com.talberix.testing.UiWait;
import com.talberix.xkfriendclient.activity.main.MainFrameActivity;
import com.talberix.xkfriendclient.shopping.ShoppingInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** A2: the splash ad page (H5) loads the ad; its JS interface shares makes it shareable and opens a product; back leads to the main frame. */
@RunWith(RobolectricTestRunner.class)
public class SplashWebViewTest {

	@Test
	public void adSharesOpensProductThenMainFrame() throws Exception {
		// as the splash starts it when its ad is tapped
		String ad = "http://127.0.0.1:1/sjServer1/splashAd.htm";
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SplashWebView.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("tag_webviewurl", ad);
		SplashWebView page = Robolectric.buildActivity(SplashWebView.class, open).setup().get();
		ShadowWebView web = shadowOf(((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview_splash)).getView());
		assertEquals(ad, web.getLastLoadedUrl());

		page.findViewById(R.id.rightTv).performClick();
		assertEquals("此页面暂时不能分享", ShadowToast.getTextOfLatestToast());
		Object shares = web.getJavascriptInterface("shares");
		assertNotNull("JS interface shares not registered", shares);
		page.findViewById(R.id.rightTv).setVisibility(View.GONE); // so that only the share info can show it
		// the page calls its bridge on the WebView's own thread, not on the main one
		UiWait.offMainThread(() -> shares.getClass().getMethod("getShareInfo", String.class)
				.invoke(shares, "{\"shareInfo\":\"开业大酬宾\",\"shareUrl\":\"http://127.0.0.1:1/s\",\"shareImgUrl\":\"\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.rightTv).getVisibility());
		page.findViewById(R.id.rightTv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("no share choice", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());

		shares.getClass().getMethod("zlylgetShoppingInfo", int.class).invoke(shares, 5);
		Intent product = shadowOf(page).getNextStartedActivity();
		assertEquals(ShoppingInfoActivity.class.getName(), product.getComponent().getClassName());
		assertEquals(5L, product.getLongExtra("productId", 0));

		page.findViewById(R.id.leftBackIv).performClick();
		Intent main = shadowOf(page).getNextStartedActivity();
		assertEquals(MainFrameActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(page.isFinishing());
	}
}
